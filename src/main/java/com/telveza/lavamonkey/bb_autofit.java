/*
 * Thin static wrappers that create a c_VirtualDisplay and then read or update the shared
 * c_VirtualDisplay.m_Display. The object created here is not kept, so every later call goes
 * through m_Display instead.
 */
package com.telveza.lavamonkey;

class bb_autofit{
	public static int g_SetVirtualDisplay(int width,int height,float ratio){
	(new c_VirtualDisplay()).m_VirtualDisplay_new(width,height,ratio);
	return 0;
}
public static float g_VDeviceWidth(){
	return c_VirtualDisplay.m_Display.m_vwidth;
}
public static float g_VTouchX(int num,boolean zoomborders){
	return c_VirtualDisplay.m_Display.p_VTouchX(num,zoomborders);
}
public static float g_VDeviceHeight(){
	return c_VirtualDisplay.m_Display.m_vheight;
}
public static float g_VTouchY(int num,boolean zoomborders){
	return c_VirtualDisplay.m_Display.p_VTouchY(num,zoomborders);
}
public static int g_UpdateVirtualDisplay(boolean initdisplay,boolean update2){
	c_VirtualDisplay.m_Display.p_UpdateVirtualDisplay(initdisplay,update2);
	return 0;
}
}
