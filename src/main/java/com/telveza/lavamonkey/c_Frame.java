/*
 * Holds an x and y integer pair set by m_Frame_new.
 */
package com.telveza.lavamonkey;

class c_Frame extends Object{
	int m_x;
	int m_y;
	public final c_Frame m_Frame_new(int t_x,int t_y){
		this.m_x=t_x;
		this.m_y=t_y;
		return this;
	}
	public final c_Frame m_Frame_new2(){
		return this;
	}
}
