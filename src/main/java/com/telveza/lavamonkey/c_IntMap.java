/*
 * Maps an int key to a c_DisplayMode through a HashMap. p_Insert replaces an existing value and
 * then returns false, so keeping the first mode for a key needs a p_Contains check before
 * inserting.
 */
package com.telveza.lavamonkey;

import java.util.HashMap;

/**
 * int -> c_DisplayMode, used to skip duplicate display modes.
 */
class c_IntMap extends Object{
	HashMap<Integer,c_DisplayMode> m_map=new HashMap<Integer,c_DisplayMode>();
	public final c_IntMap m_IntMap_new(){
		return this;
	}
	public final boolean p_Contains(int t_key){
		return m_map.containsKey(t_key);
	}
	/**
	 * Sets the value; true when the key was new.
	 */
	public final boolean p_Insert(int t_key,c_DisplayMode t_value){
		return m_map.put(t_key,t_value)==null;
	}
}
