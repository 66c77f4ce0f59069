/*
 * Walks a c_Stack4 of data buffers from index 0. p_HasNext checks the stack's current length, so
 * call it before each p_NextObject.
 */
package com.telveza.lavamonkey;

class c_Enumerator extends Object{
	c_Stack4 m_stack;
	int m_index;
	public final c_Enumerator m_Enumerator_new(c_Stack4 t_stack){
		this.m_stack=t_stack;
		return this;
	}
	public final c_Enumerator m_Enumerator_new2(){
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_index<this.m_stack.p_Length2();
	}
	public final c_DataBuffer p_NextObject(){
		this.m_index+=1;
		return this.m_stack.m_data[this.m_index-1];
	}
}
