/*
 * Drawing state lives in the shared c_GraphicsContext, while colour, alpha, scissor and draws go
 * to g_renderDevice. g_BeginRender sets g_renderDevice to g_device and resets the context, and
 * g_EndRender clears it, so calls that use it belong between the two. Matrix calls only change the
 * context and mark it dirty; each draw first calls p_Validate on the context.
 */
package com.telveza.lavamonkey;

class bb_graphics{
	static gxtkGraphics g_device;
	/**
	 * Non-null only between g_BeginRender and g_EndRender.
	 */
	static gxtkGraphics g_renderDevice;
	static c_GraphicsContext g_context;
	public static int g_SetGraphicsDevice(gxtkGraphics t_dev){
		g_device=t_dev;
		return 0;
	}
	/**
	 * Matrix order is ix,iy,jx,jy,tx,ty: x'=ix*x+jx*y+tx, y'=iy*x+jy*y+ty.
	 */
	public static int g_SetMatrix(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		g_context.m_ix=t_ix;
		g_context.m_iy=t_iy;
		g_context.m_jx=t_jx;
		g_context.m_jy=t_jy;
		g_context.m_tx=t_tx;
		g_context.m_ty=t_ty;
		// 1 for anything but identity: a translate by (5,0) gives 1.
		g_context.m_tformed=((t_ix!=1.0f || t_iy!=0.0f || t_jx!=0.0f || t_jy!=1.0f || t_tx!=0.0f || t_ty!=0.0f)?1:0);
		g_context.m_matDirty=1;
		return 0;
	}
	/**
	 * Multiplies the given matrix into the current one (applied before it).
	 */
	public static int g_Transform(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		c_GraphicsContext t_c=g_context;
		// Example: after a translate by (10,0), g_Scale(2,2) gives ix 2, jy 2, tx 10, so x' =
		// 2x+10: points are scaled, then moved.
		g_SetMatrix(t_ix*t_c.m_ix+t_iy*t_c.m_jx,t_ix*t_c.m_iy+t_iy*t_c.m_jy,t_jx*t_c.m_ix+t_jy*t_c.m_jx,t_jx*t_c.m_iy+t_jy*t_c.m_jy,t_tx*t_c.m_ix+t_ty*t_c.m_jx+t_c.m_tx,t_tx*t_c.m_iy+t_ty*t_c.m_jy+t_c.m_ty);
		return 0;
	}
	public static int g_Translate(float t_x,float t_y){
		return g_Transform(1.0f,0.0f,0.0f,1.0f,t_x,t_y);
	}
	public static int g_Scale(float t_x,float t_y){
		return g_Transform(t_x,0.0f,0.0f,t_y,0.0f,0.0f);
	}
	/**
	 * Angle in degrees.
	 */
	public static int g_Rotate(float t_angle){
		float t_c=(float)Math.cos(Math.toRadians(t_angle));
		float t_s=(float)Math.sin(Math.toRadians(t_angle));
		// At 90 degrees c is about 0 and s is 1, so (1,0) maps to (0,-1) before the current matrix
		// applies.
		return g_Transform(t_c,-t_s,t_s,t_c,0.0f,0.0f);
	}
	/**
	 * Six floats per saved matrix; m_matrixSp counts floats.
	 */
	public static int g_PushMatrix(){
		// The depth is not checked, so each push needs a matching g_PopMatrix; g_BeginRender sets
		// the depth back to 0.
		int t_sp=g_context.m_matrixSp;
		float[] t_st=g_context.m_matrixStack;
		t_st[t_sp]=g_context.m_ix;
		t_st[t_sp+1]=g_context.m_iy;
		t_st[t_sp+2]=g_context.m_jx;
		t_st[t_sp+3]=g_context.m_jy;
		t_st[t_sp+4]=g_context.m_tx;
		t_st[t_sp+5]=g_context.m_ty;
		g_context.m_matrixSp=t_sp+6;
		return 0;
	}
	public static int g_PopMatrix(){
		int t_sp=g_context.m_matrixSp-6;
		float[] t_st=g_context.m_matrixStack;
		// Going through g_SetMatrix recomputes m_tformed and sets m_matDirty.
		g_SetMatrix(t_st[t_sp],t_st[t_sp+1],t_st[t_sp+2],t_st[t_sp+3],t_st[t_sp+4],t_st[t_sp+5]);
		g_context.m_matrixSp=t_sp;
		return 0;
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_context.m_color_r=t_r;
		g_context.m_color_g=t_g;
		g_context.m_color_b=t_b;
		// Colour is sent to the device at once, so a render must be in progress.
		g_renderDevice.SetColor(t_r,t_g,t_b);
		return 0;
	}
	public static int g_SetAlpha(float t_alpha){
		g_context.m_alpha=t_alpha;
		g_renderDevice.SetAlpha(t_alpha);
		return 0;
	}
	/**
	 * Device coordinates, not transformed by the matrix.
	 */
	public static int g_SetScissor(float t_x,float t_y,float t_width,float t_height){
		g_context.m_scissor_x=t_x;
		g_context.m_scissor_y=t_y;
		g_context.m_scissor_width=t_width;
		g_context.m_scissor_height=t_height;
		int t_l=(int)t_x;
		int t_t=(int)t_y;
		// The ends are truncated separately: x 1.6 with width 2.6 gives left 1 and width (int)4.2
		// - 1 = 3.
		g_renderDevice.SetScissor(t_l,t_t,(int)(t_x+t_width)-t_l,(int)(t_y+t_height)-t_t);
		return 0;
	}
	public static int g_Cls(float t_r,float t_g,float t_b){
		g_renderDevice.Cls(t_r,t_g,t_b);
		return 0;
	}
	public static int g_BeginRender(){
		g_renderDevice=g_device;
		int t_mode=g_device.BeginRender();
		// Each frame starts with an empty matrix stack, the identity matrix, white, full opacity
		// and a full-device scissor, whatever the last frame left.
		g_context.m_matrixSp=0;
		g_SetMatrix(1.0f,0.0f,0.0f,1.0f,0.0f,0.0f);
		g_SetColor(255.0f,255.0f,255.0f);
		g_SetAlpha(1.0f);
		g_SetScissor(0.0f,0.0f,(float)g_device.Width(),(float)g_device.Height());
		return t_mode;
	}
	public static int g_EndRender(){
		g_renderDevice.EndRender();
		g_renderDevice=null;
		return 0;
	}
	public static c_Image g_LoadImage(String t_path,int t_frameCount,int t_flags){
		gxtkSurface t_surf=g_device.LoadSurface(bb_data.g_FixDataPath(t_path));
		if(t_surf==null){
			// A missing image gives null rather than an error.
			return null;
		}
		// Frames lie side by side: 4 frames on a 128-pixel-wide surface are 32 wide each; the
		// frame count must be positive.
		return (new c_Image()).m_Image_new().p_Init(t_surf,0,0,t_surf.Width()/t_frameCount,t_surf.Height(),t_frameCount,t_flags);
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_context.p_Validate();
		g_renderDevice.DrawRect(t_x,t_y,t_w,t_h);
		return 0;
	}
	public static int g_DrawImage(c_Image t_image,float t_x,float t_y,int t_frame){
		c_Frame t_f=t_image.m_frames[t_frame];
		g_context.p_Validate();
		// Subtracting the handle (m_tx, m_ty) puts the handle at x,y.
		g_renderDevice.DrawSurface2(t_image.m_surface,t_x-t_image.m_tx,t_y-t_image.m_ty,t_f.m_x,t_f.m_y,t_image.m_width,t_image.m_height);
		return 0;
	}
	/**
	 * Rotation (degrees) and scale act around the image handle, placed at x,y.
	 */
	public static int g_DrawImage2(c_Image t_image,float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		c_Frame t_f=t_image.m_frames[t_frame];
		// Push and pop keep the rotation and scale out of later draws.
		g_PushMatrix();
		g_Translate(t_x,t_y);
		g_Rotate(t_rotation);
		g_Scale(t_scaleX,t_scaleY);
		g_context.p_Validate();
		g_renderDevice.DrawSurface2(t_image.m_surface,-t_image.m_tx,-t_image.m_ty,t_f.m_x,t_f.m_y,t_image.m_width,t_image.m_height);
		g_PopMatrix();
		return 0;
	}
	/**
	 * The source rect is relative to the frame.
	 */
	public static int g_DrawImageRect(c_Image t_image,float t_x,float t_y,int t_srcX,int t_srcY,int t_srcWidth,int t_srcHeight,int t_frame){
		c_Frame t_f=t_image.m_frames[t_frame];
		g_context.p_Validate();
		// Example: a frame at (64,0) with source (8,8,16,16) copies 16x16 pixels from (72,8) of
		// the surface.
		g_renderDevice.DrawSurface2(t_image.m_surface,t_x-t_image.m_tx,t_y-t_image.m_ty,t_srcX+t_f.m_x,t_srcY+t_f.m_y,t_srcWidth,t_srcHeight);
		return 0;
	}
}
