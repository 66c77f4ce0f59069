/*
 * Routes sound loading and playback to the gxtkAudio stored by g_SetAudioDevice, which must be
 * called first. Every path goes through g_FixDataPath.
 */
package com.telveza.lavamonkey;

class bb_audio{
	static gxtkAudio g_device;
	public static int g_SetAudioDevice(gxtkAudio dev){
	g_device=dev;
	return 0;
}
public static c_Sound g_LoadSound(String path){
	gxtkSample sample=g_device.LoadSample(bb_data.g_FixDataPath(path));
	// A failed load gives null rather than a Sound with no sample.
	if((sample)!=null){
		return (new c_Sound()).m_Sound_new(sample);
	}
	return null;
}
public static int g_PlayMusic(String path,int flags){
	return g_device.PlayMusic(bb_data.g_FixDataPath(path),flags);
}
public static int g_PlaySound(c_Sound sound,int channel,int flags){
	if(((sound)!=null) && ((sound.m_sample)!=null)){
		g_device.PlaySample(sound.m_sample,channel,flags);
	}
	return 0;
}
}
