/*
 * Parses a plain-text bitmap font descriptor into glyph records, page images and a kerning table,
 * then draws and measures strings with them. p_LoadPlain reads "<url>.fnt" line by line. A
 * "common" line sizes the page image array, "page" lines load page images, "char " lines fill
 * m_chars by character code, and "kerning " lines fill a two-level map from first code to second
 * code to pair. m_AngelFont_new loads the font and registers it in the static m__list by url.
 * p_DrawText and p_TextWidth walk a string the same way, and p_DrawText2 uses the width to align.
 */
package com.telveza.lavamonkey;

class c_AngelFont {
	String m_iniText;
	c_Image[] m_image;
	c_Char[] m_chars;
	public final void p_LoadPlain(String t_url) {
		m_current = this;
		m_iniText = bb_app.g_LoadString(t_url + ".fnt");
		String[] t_lines = bb_std_lang.split(m_iniText, "\n");
		int t_pages = 0;
		// Set when any page line lacks a file or has no valid id; it switches to the file-name
		// fallback after the loop.
		boolean t_readCharsBruteForce = false;
		for (String t_line : t_lines) {
			t_line = t_line.trim();
			// "info" lines fall through every branch and are ignored, as is any line with an
			// unknown prefix.
			if (!t_line.startsWith("info")) {
				if (t_line.startsWith("common")) {
					String[] t_tok2 = bb_std_lang.split(t_line, " ");
					for (int t_i = 0; t_i < bb_std_lang.length(t_tok2); t_i = t_i + 1) {
						if (t_tok2[t_i].compareTo("") != 0) {
							// The value is taken after the last '=', so "pages=2" resizes m_image
							// to length 2.
							if (t_tok2[t_i].startsWith("pages=")) {
								t_pages = Integer.parseInt(bb_std_lang.slice(t_tok2[t_i], t_tok2[t_i].lastIndexOf("=") + 1).trim());
								m_image = (c_Image[])bb_std_lang.resize(m_image, t_pages, c_Image.class);
							}
						}
					}
					// Each handled kind ends with continue. The tests run in order, so "chars" and
					// "kernings" are skipped before the "char " and "kerning " tests are reached.
					continue;
				}
				if (t_line.startsWith("page")) {
					String t_file = "";
					int t_id = -1;
					String[] t_tok3 = bb_std_lang.split(t_line, " ");
					for (int t_i = 0; t_i < bb_std_lang.length(t_tok3); t_i = t_i + 1) {
						if (t_tok3[t_i].compareTo("") != 0) {
							if (t_tok3[t_i].startsWith("id=")) {
								t_id = Integer.parseInt(bb_std_lang.slice(t_tok3[t_i], t_tok3[t_i].lastIndexOf("=") + 1).trim());
							} else {
								if (t_tok3[t_i].startsWith("file=")) {
									// The file name is the text between the first and last double
									// quote, e.g. file="font_0.png" gives font_0.png.
									t_file = bb_std_lang.slice(t_tok3[t_i], t_tok3[t_i].indexOf("\"", 0) + 1, t_tok3[t_i].lastIndexOf("\""));
								}
							}
						}
					}
					if (t_file.compareTo("") == 0 || t_id < 0) {
						t_readCharsBruteForce = true;
					} else {
						// The page image goes in the slot named by its id, loaded as a single
						// frame with default flags.
						m_image[t_id] = bb_graphics.g_LoadImage(t_file, 1, c_Image.m_DefaultFlags);
					}
					continue;
				}
				if (t_line.startsWith("chars")) {
					continue;
				}
				// The trailing space keeps this from matching "chars". Any key missing from the
				// line leaves its field at 0.
				if (t_line.startsWith("char ")) {
					int t_id2 = 0;
					int t_x = 0;
					int t_y = 0;
					int t_w = 0;
					int t_h = 0;
					int t_xOff = 0;
					int t_yOff = 0;
					int t_xAdv = 0;
					int t_page = 0;
					String[] t_tok4 = bb_std_lang.split(t_line, " ");
					for (int t_i2 = 0; t_i2 < bb_std_lang.length(t_tok4); t_i2 = t_i2 + 1) {
						t_tok4[t_i2].trim();
						if (t_tok4[t_i2].compareTo("") != 0) {
							if (t_tok4[t_i2].startsWith("id=")) {
								t_id2 = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
							} else {
								if (t_tok4[t_i2].startsWith("x=")) {
									t_x = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
								} else {
									if (t_tok4[t_i2].startsWith("y=")) {
										t_y = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
									} else {
										if (t_tok4[t_i2].startsWith("width=")) {
											t_w = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
										} else {
											if (t_tok4[t_i2].startsWith("height=")) {
												t_h = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
											} else {
												if (t_tok4[t_i2].startsWith("xoffset=")) {
													t_xOff = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
												} else {
													if (t_tok4[t_i2].startsWith("yoffset=")) {
														t_yOff = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
													} else {
														if (t_tok4[t_i2].startsWith("xadvance=")) {
															t_xAdv = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
														} else {
															if (t_tok4[t_i2].startsWith("page=")) {
																t_page = Integer.parseInt(bb_std_lang.slice(t_tok4[t_i2], t_tok4[t_i2].lastIndexOf("=") + 1).trim());
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					// The glyph is stored at its id, so a later line with the same id replaces the
					// earlier one.
					m_chars[t_id2] = (new c_Char()).m_Char_new(t_x, t_y, t_w, t_h, t_xOff, t_yOff, t_xAdv, t_page);
					c_Char t_c = m_chars[t_id2];
					// Tracks the tallest glyph and the smallest yoffset, starting from the
					// constructor's 0 and 9999. Glyphs of height 20 and 24 with yoffsets 5 and 3
					// give m_height 24 and m_heightOffset 3.
					if (t_c.m_height > m_height) {
						m_height = t_c.m_height;
					}
					if (t_c.m_yOffset < m_heightOffset) {
						m_heightOffset = t_c.m_yOffset;
					}
					continue;
				}
				if (t_line.startsWith("kernings")) {
					continue;
				}
				if (t_line.startsWith("kerning ")) {
					int t_first = 0;
					int t_second = 0;
					int t_amount = 0;
					String[] t_tok5 = bb_std_lang.split(t_line, " ");
					for (int t_i3 = 0; t_i3 < bb_std_lang.length(t_tok5); t_i3 = t_i3 + 1) {
						t_tok5[t_i3].trim();
						if (t_tok5[t_i3].compareTo("") != 0) {
							if (t_tok5[t_i3].startsWith("first=")) {
								t_first = Integer.parseInt(bb_std_lang.slice(t_tok5[t_i3], t_tok5[t_i3].lastIndexOf("=") + 1).trim());
							} else {
								if (t_tok5[t_i3].startsWith("second=")) {
									t_second = Integer.parseInt(bb_std_lang.slice(t_tok5[t_i3], t_tok5[t_i3].lastIndexOf("=") + 1).trim());
								} else {
									if (t_tok5[t_i3].startsWith("amount=")) {
										t_amount = Integer.parseInt(bb_std_lang.slice(t_tok5[t_i3], t_tok5[t_i3].lastIndexOf("=") + 1).trim());
									}
								}
							}
						}
					}
					// The inner map for a first code is created on its first pair. first=65
					// second=86 amount=-2 ends up as m_kernPairs[65][86] with amount -2.
					m_firstKp = m_kernPairs.p_Get3(t_first);
					if (m_firstKp == null) {
						m_kernPairs.p_Add2(t_first, (new c_IntMap2()).m_IntMap_new());
						m_firstKp = m_kernPairs.p_Get3(t_first);
					}
					m_firstKp.p_Add(t_second, (new c_KernPair()).m_KernPair_new(t_first, t_second, t_amount));
				}
			}
		}
		// No usable page entries: load the page images as <url>_<page>.png
		if (t_readCharsBruteForce) {
			// With t_pages 2 and url "fonts/arial" this loads fonts/arial_0.png and
			// fonts/arial_1.png. With no pages count, nothing is loaded.
			for (int t_p = 0; t_p < t_pages; t_p = t_p + 1) {
				if (bb_std_lang.length(m_image) < t_p + 1) {
					m_image = (c_Image[])bb_std_lang.resize(m_image, t_p + 1, c_Image.class);
				}
				m_image[t_p] = bb_graphics.g_LoadImage(t_url + "_" + String.valueOf(t_p) + ".png", 1, c_Image.m_DefaultFlags);
			}
		}
	}
	int m_height;
	int m_heightOffset;
	c_IntMap3 m_kernPairs;
	/**
	 * An empty url returns an unloaded font that is not added to m__list.
	 */
	public final c_AngelFont m_AngelFont_new(String t_url) {
		if (t_url.compareTo("") != 0) {
			p_LoadPlain(t_url);
			m_name = t_url;
			m__list.p_Insert2(t_url, this);
		}
		return this;
	}
	static c_AngelFont m_current;
	String m_name;
	static c_StringMap3 m__list;
	/**
	 * The pen offset from the start x, reset at the start of each p_DrawText and p_DrawText2.
	 */
	int m_xOffset;
	boolean m_useKerning;
	static c_KernPair m_secondKp;
	/**
	 * Static scratch slots shared by all fonts, written both by kerning parsing and by p_DrawText.
	 */
	static c_IntMap2 m_firstKp;
	/**
	 * t_prevChar starts at 0, so the first glyph looks up pair (0, c). A character with no glyph
	 * is skipped without updating t_prevChar. Example: "AV" with A xadvance 10 and pair (A,V)
	 * amount -2 draws A at x and V at x+8.
	 */
	public final void p_DrawText(String t_str, int t_x, int t_y) {
		int t_prevChar = 0;
		m_xOffset = 0;
		for (int t_i = 0; t_i < t_str.length(); t_i = t_i + 1) {
			int t_thisChar = t_str.charAt(t_i);
			// The character code indexes m_chars, which the constructor sizes to 256.
			c_Char t_ac = m_chars[t_thisChar];
			if (t_ac != null) {
				if (m_useKerning) {
					m_firstKp = m_kernPairs.p_Get3(t_prevChar);
					if (m_firstKp != null) {
						m_secondKp = m_firstKp.p_Get3(t_thisChar);
						if (m_secondKp != null) {
							m_xOffset = m_xOffset + m_secondKp.m_amount;
						}
					}
				}
				t_ac.p_Draw2(m_image[t_ac.m_page], m_xOffset + t_x, t_y);
				m_xOffset = m_xOffset + t_ac.m_xAdvance;
				t_prevChar = t_thisChar;
			}
		}
	}
	/**
	 * Mirrors p_DrawText but uses locals, so it leaves m_xOffset and the static slots alone. The
	 * result is the sum of xadvances plus kerning amounts, e.g. 10 - 2 + V's xadvance for "AV".
	 */
	public final int p_TextWidth(String t_str) {
		int t_prevChar = 0;
		int t_w = 0;
		for (int t_i = 0; t_i < t_str.length(); t_i = t_i + 1) {
			int t_thisChar = t_str.charAt(t_i);
			c_Char t_ac = m_chars[t_thisChar];
			if (t_ac != null) {
				if (m_useKerning) {
					c_IntMap2 t_kp = m_kernPairs.p_Get3(t_prevChar);
					if (t_kp != null) {
						c_KernPair t_secondKp = t_kp.p_Get3(t_thisChar);
						if (t_secondKp != null) {
							t_w = t_w + t_secondKp.m_amount;
						}
					}
				}
				t_w = t_w + t_ac.m_xAdvance;
				t_prevChar = t_thisChar;
			}
		}
		return t_w;
	}
	public final void p_DrawText2(String t_str, int t_x, int t_y, int t_align) {
		m_xOffset = 0;
		// Align 1 centres with integer halving: width 41 at x 100 starts at 80. Align 2
		// right-aligns. Any value other than 0, 1 or 2 draws nothing.
		if (t_align == 1) {
			p_DrawText(t_str, t_x - p_TextWidth(t_str) / 2, t_y);
		} else {
			if (t_align == 2) {
				p_DrawText(t_str, t_x - p_TextWidth(t_str), t_y);
			} else {
				if (t_align == 0) {
					p_DrawText(t_str, t_x, t_y);
				}
			}
		}
	}
	c_AngelFont() {
		m_iniText = "";
		m_image = new c_Image[1];
		m_chars = new c_Char[256];
		m_height = 0;
		// Starts high so the first glyph's yoffset replaces it.
		m_heightOffset = 9999;
		m_kernPairs = (new c_IntMap3()).m_IntMap_new();
		m_name = "";
		m_xOffset = 0;
		m_useKerning = true;
	}
}
