/*
 * Holds the gxtkSample an audio load produced and returns this from m_Sound_new.
 */
package com.telveza.lavamonkey;

class c_Sound extends Object{
	gxtkSample m_sample=null;
	public final c_Sound m_Sound_new(gxtkSample t_sample){
		this.m_sample=t_sample;
		return this;
	}
}
