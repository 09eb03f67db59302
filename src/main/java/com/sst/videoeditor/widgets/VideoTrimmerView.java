package com.sst.videoeditor.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of ten thumbnails of the video on which the user drags the start or the end of the
 * part to keep; it also marks where the preview is playing. Times are in ms.
 */
public class VideoTrimmerView extends View {
    /**
     * The shortest part that can be kept: the trim stage cuts whole seconds.
     */
    public static final long MIN_SELECTION_MS = 1000;

    public long startPosition;
    public long endPosition;
    public long duration;
    public long playbackPosition = -1;
    public boolean paused = true;
    public OnSeekChangeListener listener;
    public final List<Bitmap> frames = new ArrayList<>();
    private boolean draggingStart;
    private final Paint paint = new Paint();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the duration, selects the whole video and loads the thumbnails in the background.
     */
    public void setVideoFileUri(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            duration = 0;
        }
        startPosition = 0;
        endPosition = duration;
        frames.clear();
        MediaUtils.extractFrames(getContext(), uri, (bitmap, step) -> mainHandler.post(() -> {
            frames.add(bitmap);
            invalidate();
        }));
    }

    public boolean isSelectionValid() {
        return duration > 0 && endPosition - startPosition >= MIN_SELECTION_MS;
    }

    public void setPlaybackPosition(long position) {
        playbackPosition = position;
        paused = false;
        invalidate();
    }

    public void onPlaybackPaused() {
        paused = true;
        invalidate();
    }

    public void onSaveStarted() {
        playbackPosition = -1;
        paused = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0 || getWidth() == 0) {
            return false;
        }
        long time = Math.max(0, Math.min(duration, (long) (event.getX() / getWidth() * duration)));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The handle nearer to the touch is the one that moves.
            draggingStart = Math.abs(time - startPosition) <= Math.abs(time - endPosition);
        } else if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // The handles never cross and keep at least MIN_SELECTION_MS between them.
        if (draggingStart) {
            startPosition = Math.max(0, Math.min(time, endPosition - MIN_SELECTION_MS));
        } else {
            endPosition = Math.min(duration, Math.max(time, startPosition + MIN_SELECTION_MS));
        }
        invalidate();
        if (listener != null) {
            listener.onSeekChanged(startPosition, endPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), MediaUtils.frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            canvas.drawBitmap(frames.get(i), null, new Rect(i * width / 10, 0, (i + 1) * width / 10, height), null);
        }
        if (duration <= 0) {
            return;
        }
        float start = (float) startPosition / duration * width;
        float end = (float) endPosition / duration * width;
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(0, 0, start, height, paint);
        canvas.drawRect(end, 0, width, height, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(start, 0, start + 6, height, paint);
        canvas.drawRect(end - 6, 0, end, height, paint);
        if (playbackPosition >= 0) {
            float x = (float) playbackPosition / duration * width;
            paint.setColor(paused ? Color.GRAY : Color.WHITE);
            canvas.drawRect(x - 2, 0, x + 2, height, paint);
        }
    }

    /**
     * Told when the user moves the start or the end of the selection.
     */
    public interface OnSeekChangeListener {
        default void onSeekChanged(long startPosition, long endPosition) {
        }
    }
}
