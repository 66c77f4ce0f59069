/*
 * Holds two image arrays, both sized by the frame count given to m_GameImage_new, plus size and
 * current-frame fields.
 */
package com.telveza.lavamonkey;

class c_GameImage extends Object{
	c_Image[] m_image=new c_Image[0];
	c_Image[] m_bottomImage=new c_Image[0];
	int m_w;
	int m_h;
	int m_w2;
	int m_h2;
	int m_frame;
	public final c_GameImage m_GameImage_new(int t_numFrames){
		this.m_image=new c_Image[t_numFrames];
		this.m_bottomImage=new c_Image[t_numFrames];
		return this;
	}
	public final c_GameImage m_GameImage_new2(){
		return this;
	}
}
