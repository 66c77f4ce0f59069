/*
 * Implements the engine's drawing calls on an ARGB_8888 Bitmap. BeginRender sizes the bitmap and
 * opens a Canvas, draw calls paint through it, and EndRender hands the bitmap to the game view and
 * invalidates the view. Colour and alpha live in two Paints, one for rects and one for images. One
 * Matrix holds the transform, and both SetMatrix and SetScissor reapply it. Drawing before the
 * first BeginRender fails, because canvas is null until then.
 */
package com.telveza.lavamonkey;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * Graphics device: draws with Android's Canvas onto a Bitmap that the game view shows.
 * The colour multiplies images (and is the fill colour of rects); alpha applies to both.
 */
class gxtkGraphics {
    Bitmap bitmap;
    private int width;
    private int height;
    private Canvas canvas;
    private final Matrix matrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint rectPaint = new Paint();
    private int red = 255, green = 255, blue = 255, alpha = 255;

    gxtkGraphics() {
        width = BBAndroidGame.AndroidGame().GetDeviceWidth();
        height = BBAndroidGame.AndroidGame().GetDeviceHeight();
    }

    int Width() {
        return width;
    }

    int Height() {
        return height;
    }

    /** A fresh Canvas each frame; the Bitmap is kept while the device size stays the same. */
    int BeginRender() {
        width = BBAndroidGame.AndroidGame().GetDeviceWidth();
        height = BBAndroidGame.AndroidGame().GetDeviceHeight();
        // Clamped to 1 because Bitmap.createBitmap rejects a zero width or height.
        int w = Math.max(1, width), h = Math.max(1, height);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // A new Canvas starts with no clip and an identity matrix, so the previous frame's scissor
        // and transform never carry over. matrix.reset keeps the stored copy in step with the
        // canvas.
        canvas = new Canvas(bitmap);
        matrix.reset();
        return 1;
    }

    void EndRender() {
        AndroidGame.GameView view = BBAndroidGame.AndroidGame().GetGameView();
        view.frame = bitmap;
        view.invalidate();
    }

    gxtkSurface LoadSurface(String path) {
        InputStream in = BBAndroidGame.AndroidGame().OpenInputStream(path);
        if (in == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inScaled false keeps the file's pixel size whatever the screen density; an undecodable
        // file yields null.
        opts.inScaled = false;
        Bitmap b = BitmapFactory.decodeStream(in, null, opts);
        try {
            in.close();
        } catch (IOException e) {
            // nothing to do: the bitmap is already decoded or missing
        }
        return b == null ? null : new gxtkSurface(b);
    }

    void SetAlpha(float a) {
        // Rounds to nearest, so 0.5 gives 128.
        alpha = (int) (a * 255.0f + 0.5f);
        imagePaint.setAlpha(alpha);
        rectPaint.setAlpha(alpha);
    }

    void SetColor(float r, float g, float b) {
        red = (int) r;
        green = (int) g;
        blue = (int) b;
        // Color.argb also sets the Paint's alpha, so the current alpha is passed in to keep it.
        rectPaint.setColor(Color.argb(alpha, red, green, blue));
        // Multiplying by white leaves images unchanged, so no filter is used then.
        if (red == 255 && green == 255 && blue == 255) {
            imagePaint.setColorFilter(null);
        } else {
            imagePaint.setColorFilter(new PorterDuffColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY));
        }
    }

    /** x' = ix*x + jx*y + tx, y' = iy*x + jy*y + ty. */
    void SetMatrix(float ix, float iy, float jx, float jy, float tx, float ty) {
        // android.graphics.Matrix takes values row by row: scaleX, skewX, transX, skewY, scaleY,
        // transY, then the perspective row.
        matrix.setValues(new float[] {ix, jx, tx, iy, jy, ty, 0.0f, 0.0f, 1.0f});
        canvas.setMatrix(matrix);
    }

    /** Device coordinates; replaces the previous scissor. */
    void SetScissor(int x, int y, int w, int h) {
        // restoreToCount(1) drops the previous clip and also returns the matrix to identity, so
        // clipRect is in device pixels. The stored matrix is reapplied afterwards.
        canvas.restoreToCount(1);
        canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
        canvas.setMatrix(matrix);
    }

    /** Fills the whole bitmap, ignoring matrix and scissor. */
    void Cls(float r, float g, float b) {
        bitmap.eraseColor(Color.rgb((int) r, (int) g, (int) b));
    }

    void DrawRect(float x, float y, float w, float h) {
        canvas.drawRect(x, y, x + w, y + h, rectPaint);
    }

    void DrawSurface2(gxtkSurface surface, float x, float y, int sx, int sy, int sw, int sh) {
        // The destination keeps the source size, so any scaling comes only from the canvas matrix.
        canvas.drawBitmap(surface.bitmap, new Rect(sx, sy, sx + sw, sy + sh), new RectF(x, y, x + sw, y + sh), imagePaint);
    }
}
