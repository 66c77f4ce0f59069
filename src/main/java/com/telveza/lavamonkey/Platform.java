/*
 * Plain data; init sets everything but status, so every new platform starts fading in.
 */
package com.telveza.lavamonkey;

/**
 * A row of platform tiles in map cells: x and y are the left tile's column and row. Status 1
 * fades in, 2 fades out and 0 is settled.
 */
class Platform {
    float x = 0.0f;
    float y = 0.0f;
    /**
     * Number of tiles, counted rightwards from x.
     */
    int length = 0;
    int status = 1;
    boolean isReachable = false;
    boolean hasSpikes = false;

    public final Platform init(float x, float y, int length, boolean isReachable, boolean hasSpikes) {
        this.x = x;
        this.y = y;
        this.length = length;
        this.isReachable = isReachable;
        this.hasSpikes = hasSpikes;
        return this;
    }
}
