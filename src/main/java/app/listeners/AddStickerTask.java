package app.listeners;

import android.graphics.drawable.Drawable;

import app.ViewIds;

import com.stickerlib.StickerView;
import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Adds a sticker built from the drawable to the sticker view. It touches views, so it must run on
 * the main thread.
 */
public final class AddStickerTask implements Runnable {
    public final EditorCallback holder;
    public final Drawable drawable;

    public AddStickerTask(EditorCallback holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ((StickerView) holder.activity.findCachedView(ViewIds.stickerView)).e();
        StickerView stickerView = (StickerView) holder.activity.findCachedView(ViewIds.stickerView);
        f.b.b.d_2.a((Object) stickerView, "stickerView");
        // The view is made visible before the new sticker is added.
        stickerView.setVisibility(0);
        // The sticker is stored on the activity first, and the stored value is what the view
        // receives.
        EditVideoActivity.setCurrentSticker(holder.activity, new c.g.c_2(drawable));
        if (EditVideoActivity.getCurrentSticker(holder.activity) != null) {
            StickerView stickerView2 = (StickerView) holder.activity.findCachedView(ViewIds.stickerView);
            c.g.g_2 currentSticker = EditVideoActivity.getCurrentSticker(holder.activity);
            if (currentSticker == null) {
                f.b.b.d_2.a();
                throw null;
            }
            stickerView2.a(currentSticker);
        }
    }
}
