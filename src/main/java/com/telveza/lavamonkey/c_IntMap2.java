/*
 * Second level of the kerning lookup, reached by first character through c_IntMap3. Finding a pair
 * therefore takes two HashMap gets. Because p_Add never overwrites, a duplicate pair keeps the
 * amount added first.
 */
package com.telveza.lavamonkey;

import java.util.HashMap;

/**
 * int -> c_KernPair: the kerning pairs of one first character, keyed by the second.
 */
class c_IntMap2 extends Object{
	HashMap<Integer,c_KernPair> m_map=new HashMap<Integer,c_KernPair>();
	public final c_IntMap2 m_IntMap_new(){
		return this;
	}
	/**
	 * null when the key is missing.
	 */
	public final c_KernPair p_Get3(int t_key){
		return m_map.get(t_key);
	}
	/**
	 * Adds only when the key is new; an existing value is kept. True when added.
	 */
	public final boolean p_Add(int t_key,c_KernPair t_value){
		if(m_map.containsKey(t_key)){
			return false;
		}
		m_map.put(t_key,t_value);
		return true;
	}
}
