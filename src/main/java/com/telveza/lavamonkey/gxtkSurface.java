/*
 * Wraps a decoded Bitmap; width and height are read from it on each call, so they always match its
 * pixels.
 */
package com.telveza.lavamonkey;

import android.graphics.Bitmap;

/** A loaded image for gxtkGraphics. */
class gxtkSurface {
    Bitmap bitmap;

    gxtkSurface(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    int Width() {
        return bitmap.getWidth();
    }

    int Height() {
        return bitmap.getHeight();
    }
}
