/*
 * Width and height pair; the constructor method returns this so it chains after new.
 */
package com.telveza.lavamonkey;

class c_DisplayMode{
	int m_width=0;
	int m_height=0;
	public final c_DisplayMode m_DisplayMode_new(int t_width,int t_height){
		this.m_width=t_width;
		this.m_height=t_height;
		return this;
	}
}
