/*
 * A bitmap-font glyph: its rectangle in the font image, its drawing offsets, its horizontal
 * advance and its page.
 */
package com.telveza.lavamonkey;

class c_Char extends Object{
	int m_x;
	int m_y;
	int m_width;
	int m_height;
	int m_xOffset;
	int m_yOffset;
	int m_xAdvance;
	int m_page;
	public final c_Char m_Char_new(int t_x,int t_y,int t_w,int t_h,int t_xoff,int t_yoff,int t_xadv,int t_page){
		this.m_x=t_x;
		this.m_y=t_y;
		this.m_width=t_w;
		this.m_height=t_h;
		this.m_xOffset=t_xoff;
		this.m_yOffset=t_yoff;
		this.m_xAdvance=t_xadv;
		this.m_page=t_page;
		return this;
	}
	public final c_Char m_Char_new2(){
		return this;
	}
	/**
	 * Copies the glyph rectangle to (linex+xOffset, liney+yOffset) and always returns 0.
	 */
	public final int p_Draw2(c_Image t_fontImage,int t_linex,int t_liney){
		bb_graphics.g_DrawImageRect(t_fontImage,(float)(this.m_xOffset+t_linex),(float)(this.m_yOffset+t_liney),this.m_x,this.m_y,this.m_width,this.m_height,0);
		return 0;
	}
}
