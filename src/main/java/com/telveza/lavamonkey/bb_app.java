/*
 * Static facade over the BBGame held in g__game, which must be set before use because most methods
 * forward straight to it. The class also keeps its own copies of device size, update rate and the
 * list of distinct display modes. Device size changes only through g_ValidateDeviceWindow, and
 * g_EnumDisplayModes falls back on that cached size when the game gives no desktop mode.
 */
package com.telveza.lavamonkey;

class bb_app{
	static c_App g__app;
	static c_GameDelegate g__delegate;
	static BBGame g__game;
	static int g__devWidth;
	static int g__devHeight;
	static int g__updateRate;
	static c_DisplayMode[] g__displayModes;
	static c_DisplayMode g__desktopMode;
	/**
	 * Reads the size from the game and, only when it differs from the cached one, stores it and
	 * calls the app's p_OnResize if notifyApp is true. An unchanged size does nothing.
	 */
	public static void g_ValidateDeviceWindow(boolean notifyApp){
	int w=g__game.GetDeviceWidth();
	int h=g__game.GetDeviceHeight();
	if((w!=g__devWidth) || (h!=g__devHeight)){
		g__devWidth=w;
		g__devHeight=h;
		if(notifyApp){
			g__app.p_OnResize();
		}
	}
}
public static int g_DeviceWidth(){
	return g__devWidth;
}
public static int g_DeviceHeight(){
	return g__devHeight;
}
public static void g_EnumDisplayModes(){
	BBDisplayMode[] modes=g__game.GetDisplayModes();
	c_IntMap tmodes=(new c_IntMap()).m_IntMap_new();
	c_Stack modeStack=(new c_Stack()).m_Stack_new();
	for(int i=0;i<bb_std_lang.length(modes);i=i+1){
		int w=modes[i].width;
		int h=modes[i].height;
		// width and height packed into one key to skip duplicate modes
		int p=(w << 16)|h;
		// Example: 800x480 gives key 800*65536+480 = 52429280, so a second 800x480 entry is
		// skipped and the modes keep the order of their first appearance.
		if(tmodes.p_Contains(p)){
			continue;
		}
		c_DisplayMode dmode=(new c_DisplayMode()).m_DisplayMode_new(modes[i].width,modes[i].height);
		tmodes.p_Insert(p,dmode);
		modeStack.p_Push(dmode);
	}
	g__displayModes=modeStack.p_ToArray();
	BBDisplayMode mode=g__game.GetDesktopMode();
	// With no desktop mode from the game, the cached device size is used instead, so it only has a
	// real value after g_ValidateDeviceWindow has run.
	if((mode)!=null){
		g__desktopMode=(new c_DisplayMode()).m_DisplayMode_new(mode.width,mode.height);
	}else{
		g__desktopMode=(new c_DisplayMode()).m_DisplayMode_new(g_DeviceWidth(),g_DeviceHeight());
	}
}
public static void g_EndApp(){
	bb_std_lang.error("");
}
public static void g_SetUpdateRate(int hertz){
	g__updateRate=hertz;
	g__game.SetUpdateRate(hertz);
}
/**
 * Relative paths are rewritten by g_FixDataPath before the game loads them.
 */
public static String g_LoadString(String path){
	return g__game.LoadString(bb_data.g_FixDataPath(path));
}
public static void g_GetDate(int[] date){
	g__game.GetDate(date);
}
public static int[] g_GetDate2(){
	// Seven slots are allocated for g_GetDate to fill in.
	int[] p=new int[7];
	g_GetDate(p);
	return p;
}
public static int g_Millisecs(){
	return g__game.Millisecs();
}
public static String g_LoadState(){
	return g__game.LoadState();
}
public static void g_OpenUrl(String url){
	g__game.OpenUrl(url);
}
public static void g_SaveState(String state){
	g__game.SaveState(state);
}
}
