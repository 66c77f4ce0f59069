/*
 * Holds registered async event sources and compares them by reference with ==. p_Push16 does not
 * check for duplicates, so the same source can appear twice. p_RemoveEach drops every copy.
 */
package com.telveza.lavamonkey;

/**
 * Growable stack of c_IAsyncEventSource. Only the first m_length slots of m_data are in use;
 * enumerators read m_data directly.
 */
class c_Stack6 extends Object{
	c_IAsyncEventSource[] m_data=new c_IAsyncEventSource[0];
	int m_length;
	public final c_Stack6 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return this.m_length;
	}
	public final void p_Push16(c_IAsyncEventSource t_value){
		if(this.m_length==this.m_data.length){
			this.m_data=(c_IAsyncEventSource[])bb_std_lang.resize(this.m_data,this.m_length*2+10,c_IAsyncEventSource.class);
		}
		this.m_data[this.m_length]=t_value;
		this.m_length+=1;
	}
	public final boolean p_Contains3(c_IAsyncEventSource t_value){
		for(int t_i=0;t_i<this.m_length;t_i=t_i+1){
			if(this.m_data[t_i]==t_value){
				return true;
			}
		}
		return false;
	}
	public final c_IAsyncEventSource p_Get3(int t_index){
		return this.m_data[t_index];
	}
	/**
	 * Removes every entry equal to the value; the rest shift down and keep their order.
	 */
	public final void p_RemoveEach(c_IAsyncEventSource t_value){
		int t_j=0;
		// One pass with the write index t_j compacts in place: removing B from A,B,C,B leaves A,C
		// with length 2.
		for(int t_i=0;t_i<this.m_length;t_i=t_i+1){
			if(this.m_data[t_i]!=t_value){
				this.m_data[t_j]=this.m_data[t_i];
				t_j=t_j+1;
			}
		}
		// Nulling the vacated slots stops m_data from keeping removed sources reachable.
		for(int t_i=t_j;t_i<this.m_length;t_i=t_i+1){
			this.m_data[t_i]=null;
		}
		this.m_length=t_j;
	}
}
