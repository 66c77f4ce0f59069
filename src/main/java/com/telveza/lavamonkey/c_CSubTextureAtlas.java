/*
 * Holds the position, size, offsets, index, file name and page of one region. The constructor
 * zeroes them, and m_CSubTextureAtlas_new just returns this.
 */
package com.telveza.lavamonkey;

class c_CSubTextureAtlas {
	int m_x;
	int m_y;
	int m_w;
	int m_h;
	int m_offsetx;
	int m_offsety;
	int m_index;
	String m_file;
	int m_page;
	c_CSubTextureAtlas() {
		m_x = 0;
		m_y = 0;
		m_w = 0;
		m_h = 0;
		m_offsetx = 0;
		m_offsety = 0;
		m_index = 0;
		m_file = "";
		m_page = 0;
	}
	public final c_CSubTextureAtlas m_CSubTextureAtlas_new() {
		return this;
	}
}
