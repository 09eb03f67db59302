/*
 * Receives sticker events for the editing screen; every callback here only insists on a non-null
 * sticker and otherwise does nothing.
 */
package app.listeners;

import com.stickerlib.Sticker;
import com.stickerlib.StickerView;
import com.video.downloader.facebook.activity.EditVideoActivity;

public final class StickerListener implements StickerView.OnStickerOperationListener {
    public final EditVideoActivity activity;

    /**
     * A null sticker makes the Kotlin parameter check throw a NullPointerException naming
     * "sticker"; a non-null one returns at once.
     */
    public void onStickerAdded(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    /**
     * Clicks trigger the same null check and no further action.
     */
    public void onStickerClicked(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    /**
     * Deletions are checked the same way, and nothing else reacts to them.
     */
    public void onStickerDeleted(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    /**
     * A finished drag likewise only has its sticker checked.
     */
    public void onStickerDragFinished(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    /**
     * e, f and g each repeat this check with no other effect.
     */
    public void e(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    public void f(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    public void g(Sticker sticker) {
        if (sticker == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "sticker");
            throw null;
        }
    }
    public StickerListener(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }
}
