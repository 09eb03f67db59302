/*
 * Stand-in for the sticker view library (not served): a small working view that holds stickers,
 * places a new one centred, draws them with their matrices and moves the current one on drag.
 * What touching an icon of the current sticker does.
 */
package sticker;

import com.stickerlib.StickerView;

public interface StickerIconEvent {
    void onActionMove(StickerView view, float x, float y);

    void onActionUp(StickerView view);
}
