/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 */
package com.stickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerIcon;

public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private Sticker currentSticker;
    private StickerIcon touchedIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Adds the sticker centred on the view and makes it the current one; a view without its size yet
     * centres it once it has one.
     */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            centre(sticker);
        } else {
            unplaced.add(sticker);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void centre(Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                centre(sticker);
            }
            unplaced.clear();
        }
    }

    public void removeAllStickers() {
        unplaced.clear();
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            if (listener != null) {
                listener.onStickerDeleted(currentSticker);
            }
            currentSticker = null;
            invalidate();
        }
    }

    /**
     * Scales the current sticker about its centre so that the dragged corner reaches (x, y).
     */
    public void scaleCurrentStickerTo(float x, float y) {
        RectF bound = currentSticker.getMappedBound();
        double before = Math.hypot(bound.width() / 2, bound.height() / 2);
        double after = Math.hypot(x - bound.centerX(), y - bound.centerY());
        if (before > 0 && after > 0) {
            float factor = (float) (after / before);
            currentSticker.getMatrix().postScale(factor, factor, bound.centerX(), bound.centerY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            RectF bound = currentSticker.getMappedBound();
            for (StickerIcon icon : icons) {
                icon.draw(canvas, bound);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    currentSticker = stickerAt(x, y);
                }
                lastX = x;
                lastY = y;
                if (currentSticker == null) {
                    return false;
                }
                if (listener != null) {
                    listener.onStickerClicked(currentSticker);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    break;
                }
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, x, y);
                    }
                } else {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        keepInside(currentSticker);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null && touchedIcon.iconEvent != null) {
                    touchedIcon.iconEvent.onActionUp(this);
                } else if (currentSticker != null && listener != null) {
                    listener.onStickerDragFinished(currentSticker);
                }
                touchedIcon = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private StickerIcon iconAt(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        RectF bound = currentSticker.getMappedBound();
        for (StickerIcon icon : icons) {
            if (icon.contains(bound, x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBound().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Moves the sticker back so that its centre stays on the view.
     */
    private void keepInside(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        float dx = Math.max(0, -bound.centerX()) - Math.max(0, bound.centerX() - getWidth());
        float dy = Math.max(0, -bound.centerY()) - Math.max(0, bound.centerY() - getHeight());
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /**
     * Told about the stickers: added, touched, removed, dragged.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);
    }
}
