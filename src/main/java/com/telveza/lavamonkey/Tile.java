/*
 * One map cell's frame and alpha; init sets only the frame, so a new tile is fully opaque.
 */
package com.telveza.lavamonkey;

/**
 * One map cell: frame 0 is empty, other frames index Level.tileSetImage.
 */
class Tile {
    int frame = 0;
    float alpha = 1.0f;
    /**
     * Alpha change per fade step, so a fade takes 50 updates.
     */
    final float fadeSpeed = 0.02f;

    public final Tile init(int frame) {
        this.frame = frame;
        return this;
    }
}
