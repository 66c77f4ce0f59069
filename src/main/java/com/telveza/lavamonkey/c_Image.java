/*
 * Describes an image as a strip of equally sized frames on one shared surface. p_Init lays out the
 * frame origins, then the flag steps shift them and shrink the size. The mid-handle step reads the
 * already trimmed size, so the order of these steps matters. p_GrabImage makes a sub-image on the
 * same surface by offsetting from frame 0.
 */
package com.telveza.lavamonkey;

/**
 * Frames sit side by side on the surface. Flags: 1 mid handle, 2 / 4 trim a 1-pixel padding
 * on x / y; width and height are the trimmed size.
 */
class c_Image extends Object{
	static int m_DefaultFlags=0;
	gxtkSurface m_surface=null;
	int m_width=0;
	int m_height=0;
	int m_flags=0;
	float m_tx=0.0f;
	float m_ty=0.0f;
	c_Frame[] m_frames=new c_Frame[0];
	public final c_Image m_Image_new(){
		return this;
	}
	public final int p_Width(){
		return this.m_width;
	}
	public final int p_Height(){
		return this.m_height;
	}
	/**
	 * Frame i starts at (x+i*w, y) on the surface.
	 */
	public final c_Image p_Init(gxtkSurface t_surf,int t_x,int t_y,int t_w,int t_h,int t_nframes,int t_flags){
		this.m_surface=t_surf;
		this.m_width=t_w;
		this.m_height=t_h;
		this.m_flags=t_flags;
		this.m_frames=new c_Frame[t_nframes];
		for(int t_i=0;t_i<t_nframes;t_i=t_i+1){
			this.m_frames[t_i]=(new c_Frame()).m_Frame_new(t_x+t_i*t_w,t_y);
		}
		// Frame spacing keeps the untrimmed w. With x=10, w=34 and flag 2, frames start at 10 and
		// 44, then move to 11 and 45, and the width becomes 32.
		if((t_flags&2)!=0){
			for(c_Frame t_f : this.m_frames){
				t_f.m_x+=1;
			}
			this.m_width-=2;
		}
		if((t_flags&4)!=0){
			for(c_Frame t_f : this.m_frames){
				t_f.m_y+=1;
			}
			this.m_height-=2;
		}
		// This runs after both trims, so a 34x36 grab with flags 7 gets a handle of 16,17 rather
		// than 17,18.
		if((t_flags&1)!=0){
			this.m_tx=(float)this.m_width/2.0f;
			this.m_ty=(float)this.m_height/2.0f;
		}
		return this;
	}
	/**
	 * x,y are relative to this image's first frame; the surface is shared.
	 */
	public final c_Image p_GrabImage(int t_x,int t_y,int t_w,int t_h,int t_frames,int t_flags){
		return (new c_Image()).m_Image_new().p_Init(this.m_surface,t_x+this.m_frames[0].m_x,t_y+this.m_frames[0].m_y,t_w,t_h,t_frames,t_flags);
	}
}
