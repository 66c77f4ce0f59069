/*
 * Static access to the one BBInputDevice given to g_SetInputDevice; every query needs it set
 * first.
 */
package com.telveza.lavamonkey;

class bb_input{
	static BBInputDevice g_device;
	public static int g_SetInputDevice(BBInputDevice dev){
	g_device=dev;
	return 0;
}
public static int g_KeyDown(int key){
	return g_device.KeyDown(key);
}
public static int g_TouchDown(int index){
	return g_device.TouchDown(index);
}
public static float g_TouchX(int index){
	return g_device.TouchX(index);
}
public static float g_TouchY(int index){
	return g_device.TouchY(index);
}
}
