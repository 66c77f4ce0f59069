/*
 * c_Stream.p_ReadString keeps full 4096-byte chunks here in read order. The first push allocates
 * 10 slots and the eleventh grows the array to 30. Nothing is ever removed.
 */
package com.telveza.lavamonkey;

/**
 * Growable stack of c_DataBuffer. Only the first m_length slots of m_data are in use;
 * enumerators read m_data directly.
 */
class c_Stack4 extends Object{
	c_DataBuffer[] m_data=new c_DataBuffer[0];
	int m_length;
	public final c_Stack4 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return this.m_length;
	}
	public final void p_Push(c_DataBuffer t_value){
		if(this.m_length==this.m_data.length){
			this.m_data=(c_DataBuffer[])bb_std_lang.resize(this.m_data,this.m_length*2+10,c_DataBuffer.class);
		}
		this.m_data[this.m_length]=t_value;
		this.m_length+=1;
	}
}
