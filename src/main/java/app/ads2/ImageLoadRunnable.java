package app.ads2;

import android.graphics.drawable.Drawable;

import app.common.AppHolder;
import com.bumptech.glide.Glide;
import app.listeners.AddStickerTask;
import app.listeners.EditorCallback;

import java.io.File;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads file as a Drawable and adds it as a sticker on the UI thread. The target must be an
 * EditorCallback, or the cast throws.
 */
public final class ImageLoadRunnable implements Runnable {
    public final ImageTarget target;
    public final File file;

    @Override
    public final void run() {
        try {
            ImageTarget target = this.target;
            // get() blocks until Glide finishes, so this must not run on the main thread. A failed
            // or interrupted load prints the stack trace; an interrupt is kept on the thread.
            Object obj = Glide.with(AppHolder.app.getApplicationContext()).load(file).submit().get();
            Intrinsics.checkExpressionValueIsNotNull(obj, "Glide.with(app.getApplic…load(file).submit().get()");
            Drawable drawable = (Drawable) obj;
            EditorCallback editorCallback = (EditorCallback) target;
            editorCallback.activity.runOnUiThread(new AddStickerTask(editorCallback, drawable));
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public ImageLoadRunnable(ImageTarget target, File file) {
        this.target = target;
        this.file = file;
    }
}
