/*
 * Width and height in pixels, filled from the display metrics by BBAndroidGame.
 */
package com.telveza.lavamonkey;

/** A screen size the platform reports. */
class BBDisplayMode {
	int width;
	int height;

	BBDisplayMode(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
