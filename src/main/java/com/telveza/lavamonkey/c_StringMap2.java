/*
 * Looks up atlas sub-images by name. When a later value is set under an existing name it replaces
 * the earlier one, and p_Set3 returns false.
 */
package com.telveza.lavamonkey;

import java.util.HashMap;

/**
 * String -> c_CSubTextureAtlas: atlas sub-images by name.
 */
class c_StringMap2 extends Object{
	HashMap<String,c_CSubTextureAtlas> m_map=new HashMap<String,c_CSubTextureAtlas>();
	public final c_StringMap2 m_StringMap_new(){
		return this;
	}
	/**
	 * Sets the value, replacing an old one; true when the key was new.
	 */
	public final boolean p_Set3(String t_key,c_CSubTextureAtlas t_value){
		return m_map.put(t_key,t_value)==null;
	}
	/**
	 * null when the key is missing.
	 */
	public final c_CSubTextureAtlas p_Get2(String t_key){
		return m_map.get(t_key);
	}
}
