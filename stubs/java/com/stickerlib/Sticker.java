/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 * A sticker: something drawn through its own matrix.
 */
package com.stickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * Where the sticker stands on the view.
     */
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }
}
