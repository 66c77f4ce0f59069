/*
 * Top level of the kerning lookup. Get the inner map by first character, then the pair by second;
 * null at either step means no kerning. p_Add2 keeps an existing inner map, so a new map offered
 * for a known character is dropped.
 */
package com.telveza.lavamonkey;

import java.util.HashMap;

/**
 * int -> c_IntMap2: kerning pairs keyed by the first character.
 */
class c_IntMap3 extends Object{
	HashMap<Integer,c_IntMap2> m_map=new HashMap<Integer,c_IntMap2>();
	public final c_IntMap3 m_IntMap_new(){
		return this;
	}
	/**
	 * null when the key is missing.
	 */
	public final c_IntMap2 p_Get3(int t_key){
		return m_map.get(t_key);
	}
	/**
	 * Adds only when the key is new; an existing value is kept. True when added.
	 */
	public final boolean p_Add2(int t_key,c_IntMap2 t_value){
		if(m_map.containsKey(t_key)){
			return false;
		}
		m_map.put(t_key,t_value);
		return true;
	}
}
