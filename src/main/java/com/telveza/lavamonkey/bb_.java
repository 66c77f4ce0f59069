/*
 * bbInit resets every static to its start value, and bbMain then builds the one c_Game, which
 * registers itself as the app; onCreate calls them in that order. The helpers serve the game code:
 * box overlap, rounding, seeding from the clock and blank tile maps.
 */
package com.telveza.lavamonkey;

/**
 * The main module: the running game, its helper functions and the start-up of every global.
 */
class bb_{
	static c_Game g_game;
	/**
	 * Boxes are given by their top-left corners; touching edges do not overlap.
	 */
	public static boolean g_RectsOverlap(float t_x1,float t_y1,float t_w1,float t_h1,float t_x2,float t_y2,float t_w2,float t_h2){
		// Example: boxes at x 0 width 10 and x 10 width 5 fail 10<10, so they do not overlap.
		return t_x1<t_x2+t_w2 && t_x2<t_x1+t_w1 && t_y1<t_y2+t_h2 && t_y2<t_y1+t_h1;
	}
	/**
	 * Nearest whole number, halves up: 3.5 gives 4 and -3.5 gives -3.
	 */
	public static int g_round(float t_f){
		return (int)Math.floor(t_f+0.5);
	}
	/**
	 * Seeds the random numbers from the milliseconds since midnight.
	 */
	public static void seedRnd(){
		int[] t_date=bb_app.g_GetDate2();
		// Example: 01:02:03.004 gives 3600000+120000+3000+4 = 3723004.
		bb_random.g_Seed=t_date[3]*3600000+t_date[4]*60000+t_date[5]*1000+t_date[6];
	}
	/**
	 * A map indexed [x][y], every cell an empty tile.
	 */
	public static Tile[][] tileArray(int t_w,int t_h){
		// Column-major: t_map[x] holds the t_h tiles of column x.
		Tile[][] t_map=new Tile[t_w][t_h];
		for(int t_x=0;t_x<t_w;t_x=t_x+1){
			for(int t_y=0;t_y<t_h;t_y=t_y+1){
				t_map[t_x][t_y]=new Tile().init(0);
			}
		}
		return t_map;
	}
	/**
	 * Sets every global to its start value; statics outlive a recreated activity, so all are set.
	 */
	public static int bbInit(){
		bb_app.g__app=null;
		bb_app.g__delegate=null;
		// Needs the BBGame already made, or the app would get a null game.
		bb_app.g__game=BBGame.Game();
		bb_app.g__devWidth=0;
		bb_app.g__devHeight=0;
		bb_app.g__updateRate=0;
		bb_app.g__displayModes=new c_DisplayMode[0];
		bb_app.g__desktopMode=null;
		bb_graphics.g_device=null;
		bb_graphics.g_renderDevice=null;
		bb_graphics.g_context=new c_GraphicsContext().m_GraphicsContext_new();
		bb_audio.g_device=null;
		bb_input.g_device=null;
		bb_random.g_Seed=1234;
		c_Image.m_DefaultFlags=0;
		c_VirtualDisplay.m_Display=null;
		bb_asyncevent.g__sources=new c_Stack6().m_Stack_new();
		bb_asyncevent.g__current=null;
		bb_chartboost.g_chartboost=null;
		c_AngelFont.m_current=null;
		c_AngelFont.m__list=new c_StringMap3().m_StringMap_new();
		// The 30x20 level, row-major: all empty, the start platform (frame 1) at row 9, columns
		// 13 to 16, and lava (frame 3) in rows 18 and 19.
		Level.level1=new int[30*20];
		for(int t_x=13;t_x<=16;t_x=t_x+1){
			Level.level1[30*9+t_x]=1;
		}
		for(int t_i=30*18;t_i<30*20;t_i=t_i+1){
			Level.level1[t_i]=3;
		}
		// Cleared here and set only by bbMain, so bbMain must come after bbInit.
		g_game=null;
		return 0;
	}
	public static int bbMain(){
		g_game=new c_Game().m_Game_new();
		return 0;
	}
}
