package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.callback.BitmapCallback;

/**
 * Extracts ten evenly spaced frames from a video and delivers each one, scaled to thumbnail size,
 * to the callback.
 */
public final class ThumbnailTask extends TaskExecutor.Task {
    public final Uri uri;
    public final BitmapCallback callback;
    public final Context context;

    @Override
    public void process() {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(context, uri);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in ms, and dividing by 9 spaces ten frames from start to end. For
            // example, 9000 ms gives frames at 0, 1000 … 9000.
            long frameRate = Long.parseLong(duration) / 9;
            for (long i = 0; i < 10; i++) {
                // getFrameAtTime takes microseconds, hence ×1000.
                long interval = frameRate * i * 1000;
                Bitmap bitmap = media.getFrameAtTime(interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    try {
                        // If scaling throws, the unscaled frame is still delivered.
                        bitmap = Bitmap.createScaledBitmap(bitmap, MediaUtils.frameWidth, MediaUtils.frameHeight, false);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // The step in ms is passed along with each frame.
                    callback.onResult(bitmap, (int) frameRate);
                }
            }
            media.release();
        } catch (Throwable t) {
            // Any failure, including a missing duration, is handed to the default uncaught
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public ThumbnailTask(String name, long delay, String key, Context context, Uri uri, BitmapCallback callback) {
        super(name, delay, key);
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }
}
