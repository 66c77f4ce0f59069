/*
 * Plain record filled by m_KernPair_new, which returns this so the call can follow new.
 */
package com.telveza.lavamonkey;

/**
 * Extra advance, in pixels, between a first and a second character.
 */
class c_KernPair extends Object{
	int m_first;
	int m_second;
	int m_amount;
	public final c_KernPair m_KernPair_new(int t_first,int t_second,int t_amount){
		this.m_first=t_first;
		this.m_second=t_second;
		this.m_amount=t_amount;
		return this;
	}
}
