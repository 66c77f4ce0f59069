/*
 * m_App_new registers the single app and hands a new c_GameDelegate to the current BBGame; the
 * p_On hooks do nothing until a subclass overrides them.
 */
package com.telveza.lavamonkey;

class c_App{
	/**
	 * Only one app may exist; it becomes the app the game delegate forwards to.
	 */
	public final c_App m_App_new(){
		if((bb_app.g__app)!=null){
			bb_std_lang.error("App has already been created");
		}
		bb_app.g__app=this;
		bb_app.g__delegate=(new c_GameDelegate()).m_GameDelegate_new();
		bb_app.g__game.SetDelegate(bb_app.g__delegate);
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResize(){
		return 0;
	}
}
