/*
 * p_Compute derives a uniform scale and centring offsets from the device size.
 * p_UpdateVirtualDisplay applies them to drawing each frame, and p_VTouchX and p_VTouchY invert
 * them to map touches back to virtual coordinates.
 */
package com.telveza.lavamonkey;

/**
 * Fits a virtual screen into the device: uniform scale, centred, black borders.
 */
class c_VirtualDisplay extends Object{
	static c_VirtualDisplay m_Display;
	float m_vwidth=0.0f;
	float m_vheight=0.0f;
	float m_scale=0.0f;
	float m_offx=0.0f;
	float m_offy=0.0f;
	public final c_VirtualDisplay m_VirtualDisplay_new(int t_width,int t_height,float t_zoom){
		this.m_vwidth=(float)t_width;
		this.m_vheight=(float)t_height;
		m_Display=this;
		return this;
	}
	public final int p_Compute(){
		float t_devW=(float)bb_app.g_DeviceWidth();
		float t_devH=(float)bb_app.g_DeviceHeight();
		// For 960x640 on a 1280x720 device, scale is min(1.333, 1.125) = 1.125. The drawn size is
		// then 1080x720, offx is 100 and offy is 0.
		this.m_scale=Math.min(t_devW/this.m_vwidth,t_devH/this.m_vheight);
		this.m_offx=(t_devW-this.m_vwidth*this.m_scale)/2.0f;
		this.m_offy=(t_devH-this.m_vheight*this.m_scale)/2.0f;
		return 0;
	}
	public final int p_UpdateVirtualDisplay(boolean t_zoomborders,boolean t_keepborders){
		p_Compute();
		// Opening the scissor to the whole device lets the black clear reach the border bars. The
		// second scissor then confines drawing to the scaled area.
		bb_graphics.g_SetScissor(0.0f,0.0f,(float)bb_app.g_DeviceWidth(),(float)bb_app.g_DeviceHeight());
		bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		bb_graphics.g_SetScissor(this.m_offx,this.m_offy,this.m_vwidth*this.m_scale,this.m_vheight*this.m_scale);
		bb_graphics.g_Translate(this.m_offx,this.m_offy);
		bb_graphics.g_Scale(this.m_scale,this.m_scale);
		return 0;
	}
	public final float p_VTouchX(int t_num,boolean t_limit){
		// m_scale stays 0 until p_Compute runs, and the division below would otherwise divide by
		// zero.
		if(this.m_scale==0.0f){
			p_Compute();
		}
		float t_x=(bb_input.g_TouchX(t_num)-this.m_offx)/this.m_scale;
		if(t_limit){
			t_x=Math.max(0.0f,Math.min(t_x,this.m_vwidth));
		}
		return t_x;
	}
	public final float p_VTouchY(int t_num,boolean t_limit){
		if(this.m_scale==0.0f){
			p_Compute();
		}
		float t_y=(bb_input.g_TouchY(t_num)-this.m_offy)/this.m_scale;
		if(t_limit){
			t_y=Math.max(0.0f,Math.min(t_y,this.m_vheight));
		}
		return t_y;
	}
}
