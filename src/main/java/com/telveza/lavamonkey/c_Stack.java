/*
 * When full, the array is resized to length*2+10, so capacity goes 0, 10, 30, 70. p_ToArray slices
 * out exactly m_length items, so callers never see the unused slots past the end.
 */
package com.telveza.lavamonkey;

/**
 * Growable stack of c_DisplayMode. Only the first m_length slots of m_data are in use;
 * enumerators read m_data directly.
 */
class c_Stack extends Object{
	c_DisplayMode[] m_data=new c_DisplayMode[0];
	int m_length;
	public final c_Stack m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return this.m_length;
	}
	public final void p_Push(c_DisplayMode t_value){
		if(this.m_length==this.m_data.length){
			this.m_data=(c_DisplayMode[])bb_std_lang.resize(this.m_data,this.m_length*2+10,c_DisplayMode.class);
		}
		this.m_data[this.m_length]=t_value;
		this.m_length+=1;
	}
	public final c_DisplayMode[] p_ToArray(){
		return (c_DisplayMode[])bb_std_lang.sliceArray(this.m_data,0,this.m_length);
	}
}
