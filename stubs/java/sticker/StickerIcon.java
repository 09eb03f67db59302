/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 * An icon drawn at a corner of the current sticker: 0 top left, 1 top right, 2 bottom left,
 * 3 bottom right.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class StickerIcon {
    public static final float RADIUS = 30f;
    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public float centerX(RectF bound) {
        return gravity % 2 == 0 ? bound.left : bound.right;
    }

    public float centerY(RectF bound) {
        return gravity < 2 ? bound.top : bound.bottom;
    }

    public void draw(Canvas canvas, RectF bound) {
        float x = centerX(bound);
        float y = centerY(bound);
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    public boolean contains(RectF bound, float x, float y) {
        return Math.hypot(x - centerX(bound), y - centerY(bound)) <= RADIUS;
    }
}
