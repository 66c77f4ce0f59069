/*
 * Connects the platform's game callbacks to the app object. StartGame installs the graphics, audio
 * and input devices before OnCreate runs. Each update polls async sources ahead of OnUpdate, and
 * each render wraps OnRender between BeginRender and EndRender. Key and touch events go straight
 * to the input device.
 */
package com.telveza.lavamonkey;

class c_GameDelegate extends BBGameDelegate{
	public final c_GameDelegate m_GameDelegate_new(){
		return this;
	}
	public void StartGame(){
		bb_graphics.g_SetGraphicsDevice(new gxtkGraphics());
		bb_audio.g_SetAudioDevice(new gxtkAudio());
		bb_input.g_SetInputDevice(new BBInputDevice());
		bb_app.g_ValidateDeviceWindow(false);
		bb_app.g_EnumDisplayModes();
		bb_app.g__app.p_OnCreate();
	}
	public void UpdateGame(){
		bb_app.g_ValidateDeviceWindow(true);
		bb_asyncevent.g_UpdateAsyncEvents();
		bb_app.g__app.p_OnUpdate();
	}
	public void RenderGame(){
		bb_app.g_ValidateDeviceWindow(true);
		bb_graphics.g_BeginRender();
		bb_app.g__app.p_OnRender();
		bb_graphics.g_EndRender();
	}
	public void KeyEvent(int t_event,int t_data){
		bb_input.g_device.KeyEvent(t_event,t_data);
	}
	public void TouchEvent(int t_event,int t_data,float t_x,float t_y){
		bb_input.g_device.TouchEvent(t_event,t_data,t_x,t_y);
	}
}
