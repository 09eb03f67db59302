package app.listeners;

import com.stickerlib.StickerView;
import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Sticker view callbacks for the editor. Each handler only rejects a null sticker by throwing, and
 * none reacts further, so sticker events change no editor state here.
 */
public final class StickerListener implements StickerView.a_2 {
    public final EditVideoActivity activity;

    public void a(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void b(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void c(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void d(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void e(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void f(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public void g(c.g.g_2 sticker) {
        if (sticker == null) {
            f.b.b.d_2.a("sticker");
            throw null;
        }
    }
    public StickerListener(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }
}
