/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 * The close icon: removes the current sticker.
 */
package sticker;

import com.stickerlib.StickerView;

public class CloseIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, float x, float y) {
    }

    @Override
    public void onActionUp(StickerView view) {
        view.removeCurrentSticker();
    }
}
