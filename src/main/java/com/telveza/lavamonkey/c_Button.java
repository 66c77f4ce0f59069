/*
 * Implements an on-screen touch button polled for touch indices 0 and 1. p_Update runs once per
 * frame and sets m_down when a touch overlaps the hit rectangle. It sets m_clicked only for a new
 * press, using m_clickHold to stop a held touch from clicking again. p_IsClicked and p_IsDown
 * combine both touches, and p_Draw tints the image red while either is true. A hidden button or a
 * fading HUD clears all state, and throbbing buttons oscillate their draw scale.
 */
package com.telveza.lavamonkey;

class c_Button {
	c_Image m_image;
	int m_x;
	int m_y;
	int m_width;
	int m_height;
	boolean m_visible;
	boolean[] m_clicked;
	boolean[] m_down;
	boolean[] m_clickHold;
	int m_virtualClickX;
	int m_virtualClickY;
	boolean m_doesThrob;
	float m_buttonScaleIncrement;
	float m_buttonScale;
	/**
	 * The hit rectangle is the image size at (x, y), and a virtual click position of -1 means "use
	 * the draw position". Throbbing buttons ignore t_imagePreloaded.
	 */
	public final c_Button m_Button_new(String t_imageName, int t_x, int t_y, boolean t_visible, boolean t_doesThrob, c_Image t_imagePreloaded) {
		if (!t_doesThrob) {
			if (t_imagePreloaded == null) {
				m_image = bb_.g_game.m_textureAtlas.p_Grab(t_imageName, 0, c_Image.m_DefaultFlags);
			} else {
				m_image = t_imagePreloaded;
			}
		} else {
			m_image = bb_.g_game.m_textureAtlas.p_Grab(t_imageName, 1, 1);
		}
		m_x = t_x;
		m_y = t_y;
		m_width = m_image.p_Width();
		m_height = m_image.p_Height();
		m_visible = t_visible;
		m_clicked[0] = false;
		m_clicked[1] = false;
		m_down[0] = false;
		m_down[1] = false;
		m_clickHold[0] = false;
		m_clickHold[1] = false;
		m_virtualClickX = -1;
		m_virtualClickY = -1;
		m_doesThrob = t_doesThrob;
		return this;
	}
	/**
	 * The hit rectangle here is given explicitly and placed at the virtual click position, apart
	 * from where the image is drawn.
	 */
	public final c_Button m_Button_new2(String t_imageName, int t_x, int t_y, int t_virtualClickX, int t_virtualClickY, int t_width, int t_height, boolean t_visible, boolean t_doesThrob) {
		if (!t_doesThrob) {
			m_image = bb_.g_game.m_textureAtlas.p_Grab(t_imageName, 0, c_Image.m_DefaultFlags);
		} else {
			m_image = bb_.g_game.m_textureAtlas.p_Grab(t_imageName, 1, 1);
		}
		m_x = t_x;
		m_y = t_y;
		m_visible = t_visible;
		m_clicked[0] = false;
		m_clicked[1] = false;
		m_down[0] = false;
		m_down[1] = false;
		m_clickHold[0] = false;
		m_clickHold[1] = false;
		m_width = t_width;
		m_height = t_height;
		m_virtualClickX = t_virtualClickX;
		m_virtualClickY = t_virtualClickY;
		m_doesThrob = t_doesThrob;
		return this;
	}
	public final c_Button m_Button_new3() {
		return this;
	}
	public final void p_Update() {
		if (m_visible && !bb_.g_game.m_hud.m_isFading) {
			for (int t_c = 0; t_c <= 1; t_c = t_c + 1) {
				int t_touchDown = bb_input.g_TouchDown(t_c);
				// A press first sets m_clicked. On the next frame, if still held, m_clickHold
				// turns true, so m_clicked stays false while m_down stays true. Releasing the
				// touch clears the hold. A touch that starts outside and slides in still counts as
				// a click.
				if (t_touchDown == 0) {
					m_clickHold[t_c] = false;
				} else {
					if (m_clicked[t_c]) {
						m_clickHold[t_c] = true;
					}
				}
				// Cleared every update, so m_clicked is true for one update per press.
				m_clicked[t_c] = false;
				m_down[t_c] = false;
				if (t_touchDown == 1) {
					float t_vTX = bb_autofit.g_VTouchX(t_c, true);
					float t_vTY = bb_autofit.g_VTouchY(t_c, true);
					int t_cX = 0;
					int t_cY = 0;
					if (m_virtualClickX != -1 && m_virtualClickY != -1) {
						t_cX = m_virtualClickX;
						t_cY = m_virtualClickY;
					} else {
						t_cX = m_x;
						t_cY = m_y;
					}
					// The touch is treated as a 2x2 rectangle in virtual coordinates.
					if (bb_.g_RectsOverlap((int)t_vTX, (int)t_vTY, 2.0f, 2.0f, t_cX, t_cY, m_width, m_height)) {
						m_down[t_c] = true;
						if (!m_clickHold[t_c]) {
							m_clicked[t_c] = true;
						}
					}
				}
			}
			// The scale drops by 0.0009 per update from 1.0 to 0.9 in about 111 updates, then
			// rises to 1.2 in about 333, and repeats.
			if (m_doesThrob) {
				m_buttonScale -= m_buttonScaleIncrement;
				if (m_buttonScale >= 1.2f || m_buttonScale <= 0.9f) {
					m_buttonScaleIncrement = -m_buttonScaleIncrement;
				}
			}
		} else {
			m_clicked[0] = false;
			m_clicked[1] = false;
			m_down[0] = false;
			m_down[1] = false;
			m_clickHold[0] = false;
			m_clickHold[1] = false;
		}
	}
	public final boolean p_IsClicked() {
		return (m_clicked[0] || m_clicked[1]);
	}
	public final boolean p_IsDown() {
		return (m_down[0] || m_down[1]);
	}
	public final void p_Draw() {
		if (m_visible) {
			if (p_IsClicked() || p_IsDown()) {
				bb_graphics.g_SetColor(200.0f, 50.0f, 50.0f);
				// m_buttonScale stays 1.0 for non-throbbing buttons, so they draw at normal size.
				bb_graphics.g_DrawImage2(m_image, (float)(m_x), (float)(m_y), 0.0f, m_buttonScale, m_buttonScale, 0);
				bb_.g_game.m_hud.m_colorFlashed = true;
			} else {
				bb_graphics.g_SetColor(255.0f, 255.0f, 255.0f);
				bb_graphics.g_DrawImage2(m_image, (float)(m_x), (float)(m_y), 0.0f, m_buttonScale, m_buttonScale, 0);
			}
		}
	}
	c_Button() {
		m_image = null;
		m_x = 0;
		m_y = 0;
		m_width = 0;
		m_height = 0;
		m_visible = false;
		// Each array has one slot per polled touch index.
		m_clicked = new boolean[2];
		m_down = new boolean[2];
		m_clickHold = new boolean[2];
		m_virtualClickX = 0;
		m_virtualClickY = 0;
		m_doesThrob = false;
		m_buttonScaleIncrement = 0.0009f;
		m_buttonScale = 1.0f;
	}
}
