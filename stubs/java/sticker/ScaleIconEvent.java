/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 * The scale icon: dragging it scales the current sticker about its centre.
 */
package sticker;

import com.stickerlib.StickerView;

public class ScaleIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, float x, float y) {
        view.scaleCurrentStickerTo(x, y);
    }

    @Override
    public void onActionUp(StickerView view) {
    }
}
