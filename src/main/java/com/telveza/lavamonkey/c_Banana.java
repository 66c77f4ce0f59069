/*
 * Models a collectible banana, single or cluster, whose image comes from the current level. Once
 * m_isCollected is set, each p_Update eases it toward (380, 4). When it enters a small box there,
 * it credits the player and removes itself from the level's banana list.
 */
package com.telveza.lavamonkey;

class c_Banana {
	boolean m_isCollected;
	float m_x;
	float m_y;
	c_GameImage m_image;
	boolean m_isCluster;
	public final c_Banana m_Banana_new(int t_x, int t_y, boolean t_isCluster) {
		m_x = (float)(t_x);
		m_y = (float)(t_y);
		m_isCluster = t_isCluster;
		m_image = (new c_GameImage()).m_GameImage_new(1);
		if (t_isCluster) {
			m_image.m_image[0] = bb_.g_game.m_level.bananaClusterImage;
		} else {
			m_image.m_image[0] = bb_.g_game.m_level.bananaSingleImage;
		}
		m_image.m_w = m_image.m_image[0].p_Width();
		m_image.m_h = m_image.m_image[0].p_Height();
		m_image.m_w2 = m_image.m_w / 2;
		m_image.m_h2 = m_image.m_h / 2;
		return this;
	}
	public final c_Banana m_Banana_new2() {
		return this;
	}
	c_Banana() {
		m_isCollected = false;
		m_x = 0.0f;
		m_y = 0.0f;
		m_image = null;
		m_isCluster = false;
	}
	public final void p_Update() {
		if (m_isCollected) {
			// Moves 1/65 of the remaining distance per update, e.g. x 250 becomes 252.
			m_x -= (m_x - 380.0f) / 65.0f;
			m_y -= (m_y - 4.0f) / 65.0f;
			if (m_x > 370.0f && m_x < 390.0f && m_y < 25.0f) {
				if (m_isCluster) {
					// With bananaValueBonus 2, a cluster adds 20 and a single adds 8.
					bb_.g_game.m_player.m_bananasCollected += bb_.g_game.m_level.bananaValueBonus * 10;
				} else {
					bb_.g_game.m_player.m_bananasCollected += bb_.g_game.m_level.bananaValueBonus * 4;
				}
				bb_.g_game.m_level.bananas.removeValue(this);
			}
		}
	}
}
