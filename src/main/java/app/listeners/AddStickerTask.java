/*
 * Replaces whatever stickers the editing screen shows with one sticker built from the given
 * drawable. run clears the sticker view, makes it visible, wraps the drawable in a DrawableSticker
 * and stores it as the activity's current sticker. It then adds that stored sticker back to the
 * view, so the view ends with at most one sticker from this task.
 */
package app.listeners;

import android.graphics.drawable.Drawable;

import com.video.downloader.facebook.R;

import com.stickerlib.DrawableSticker;
import com.stickerlib.Sticker;
import com.stickerlib.StickerView;
import com.video.downloader.facebook.activity.EditVideoActivity;

public final class AddStickerTask implements Runnable {
    /**
     * Gives access to the editing activity whose views and current-sticker state this task
     * changes.
     */
    public final EditorCallback holder;
    public final Drawable drawable;

    public AddStickerTask(EditorCallback holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ((StickerView) holder.activity.findCachedViewById(R.id.stickerView)).removeAllStickers();
        StickerView stickerView = (StickerView) holder.activity.findCachedViewById(R.id.stickerView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
        stickerView.setVisibility(0);
        EditVideoActivity.setCurrentSticker(holder.activity, new DrawableSticker(drawable));
        if (EditVideoActivity.getCurrentSticker(holder.activity) != null) {
            StickerView stickerView2 = (StickerView) holder.activity.findCachedViewById(R.id.stickerView);
            Sticker currentSticker = EditVideoActivity.getCurrentSticker(holder.activity);
            if (currentSticker == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            stickerView2.addSticker(currentSticker);
        }
    }
}
