/*
 * Caches fonts by url. p_Insert2 returns false for a url already present, after replacing its
 * font.
 */
package com.telveza.lavamonkey;

import java.util.HashMap;

/**
 * String -> c_AngelFont: the loaded fonts by url.
 */
class c_StringMap3 extends Object{
	HashMap<String,c_AngelFont> m_map=new HashMap<String,c_AngelFont>();
	public final c_StringMap3 m_StringMap_new(){
		return this;
	}
	/**
	 * Sets the value, replacing an old one; true when the key was new.
	 */
	public final boolean p_Insert2(String t_key,c_AngelFont t_value){
		return m_map.put(t_key,t_value)==null;
	}
}
