package com.video.downloader.facebook.activity;

import static com.video.downloader.facebook.activity.EditorFixture.adapter;
import static com.video.downloader.facebook.activity.EditorFixture.checked;
import static com.video.downloader.facebook.activity.EditorFixture.idle;
import static com.video.downloader.facebook.activity.EditorFixture.makeVideo;
import static com.video.downloader.facebook.activity.EditorFixture.start;
import static com.video.downloader.facebook.activity.EditorFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads2.FileUtils;
import app.media.TaskExecutor;

import com.sst.videoeditor.filter.GlBitmapOverlayFilter;
import com.sst.videoeditor.widgets.VideoTrimmerView;
import com.stickerlib.StickerView;
import com.video.downloader.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void withoutAVideoTheEditorCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class);
        assertTrue(Robolectric.buildActivity(EditVideoActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void optionTapsSetTheirCheckMarks() throws Exception {
        EditVideoActivity editor = start(makeVideo(2));
        assertEquals(8, adapter(editor, R.id.rvOther).getItemCount());

        tap(editor, R.id.rvOther, "Filter");
        assertEquals(26, adapter(editor, R.id.rvFilter).getItemCount());
        tap(editor, R.id.rvFilter, "Sepia");
        assertTrue(checked(editor, R.id.rvFilter, "Sepia"));
        assertTrue(checked(editor, R.id.rvOther, "Filter"));
        tap(editor, R.id.rvFilter, "None");
        assertFalse(checked(editor, R.id.rvOther, "Filter"));

        tap(editor, R.id.rvOther, "Flip");
        tap(editor, R.id.rvFilter, "Both");
        assertTrue(checked(editor, R.id.rvFilter, "Both"));
        assertTrue(checked(editor, R.id.rvOther, "Flip"));

        tap(editor, R.id.rvOther, "Change Speed");
        tap(editor, R.id.rvFilter, "1X");
        assertFalse(checked(editor, R.id.rvOther, "Change Speed"));
        tap(editor, R.id.rvFilter, "0.5X");
        assertTrue(checked(editor, R.id.rvOther, "Change Speed"));

        tap(editor, R.id.rvOther, "Mute");
        assertTrue(checked(editor, R.id.rvOther, "Mute"));
        tap(editor, R.id.rvOther, "Mute");
        assertFalse(checked(editor, R.id.rvOther, "Mute"));

        // The loading bars follow the choices: flip and a filter row chosen, speed changed.
        tap(editor, R.id.rvOther, "Rotate");
        tap(editor, R.id.rvFilter, "Rotate 180");
        assertTrue(checked(editor, R.id.rvOther, "Rotate"));
        EditVideoActivity.callUpdateLoadingBars(editor);
        assertEquals("Filtering and Rotating, Fliping", ((TextView) editor.findViewById(R.id.tvCombineLoading)).getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSpeedLoading).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llReverseLoading).getVisibility());
    }

    @Test
    public void overlayIsPickedAddedAndRemoved() throws Exception {
        EditVideoActivity editor = start(makeVideo(2));
        tap(editor, R.id.rvOther, "Overlay");
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(101, request.requestCode);

        shadowOf(editor.getApplication()).grantPermissions(STORAGE);
        editor.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1002, pick.requestCode);

        File image = new File(FileUtils.getAppDirectory(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        StickerView stickerView = editor.findViewById(R.id.stickerView);
        for (int i = 0; i < 200 && stickerView.getCurrentSticker() == null; i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertSame(EditVideoActivity.getCurrentSticker(editor), stickerView.getCurrentSticker());
        assertEquals(View.VISIBLE, stickerView.getVisibility());

        // The next option tap makes the placed sticker the overlay.
        tap(editor, R.id.rvOther, "Mute");
        assertTrue(checked(editor, R.id.rvOther, "Overlay"));
        assertEquals(View.GONE, stickerView.getVisibility());
        // Size and place go from the screen to the 320x240 frame by one ratio on both axes.
        GlBitmapOverlayFilter onScreen = ReflectionHelpers.getField(editor, "previewStickerFilter");
        GlBitmapOverlayFilter exported = ReflectionHelpers.getField(editor, "exportStickerFilter");
        float ratio = 320f / editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(onScreen.getX() * ratio, exported.getX(), 0.5f);
        assertEquals(onScreen.getY() * ratio, exported.getY(), 0.5f);
        assertEquals(onScreen.getBitmap().getWidth() * ratio, exported.getBitmap().getWidth(), 1f);
        assertEquals(onScreen.getBitmap().getHeight() * ratio, exported.getBitmap().getHeight(), 1f);

        tap(editor, R.id.rvOther, "Overlay");
        assertFalse(checked(editor, R.id.rvOther, "Overlay"));
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void framesOfOneKeyAreTakenOneAtATime() throws Exception {
        // A pool thread that has started the first task before execute returns.
        TaskExecutor.executor = task -> {
            new Thread(task).start();
            while (!((TaskExecutor.Task) task).started.get()) {
                Thread.yield();
            }
        };
        CountDownLatch release = new CountDownLatch(1);
        TaskExecutor.Task first = new TaskExecutor.Task("first", 0, "frames") {
            @Override
            public void process() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        CountDownLatch secondDone = new CountDownLatch(1);
        TaskExecutor.Task second = new TaskExecutor.Task("second", 0, "frames") {
            @Override
            public void process() {
                secondDone.countDown();
            }
        };
        try {
            TaskExecutor.execute(first);
            TaskExecutor.execute(second);
            assertFalse(second.started.get());
            release.countDown();
            assertTrue(secondDone.await(5, TimeUnit.SECONDS));
        } finally {
            release.countDown();
            TaskExecutor.executor = TaskExecutor.DEFAULT_EXECUTOR;
        }
    }

    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void trimmerSelectionKeepsAtLeastOneSecond() throws Exception {
        EditVideoActivity editor = start(makeVideo(4));
        VideoTrimmerView trimmer = editor.findViewById(R.id.videoTrimmerView);
        assertEquals(4000, trimmer.duration);
        assertEquals(0, trimmer.startPosition);
        assertEquals(4000, trimmer.endPosition);
        trimmer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        trimmer.layout(0, 0, 1000, 100);

        drag(trimmer, 0, 250);
        assertEquals(1000, trimmer.startPosition);
        drag(trimmer, 1000, 500);
        assertEquals(2000, trimmer.endPosition);
        assertTrue(trimmer.isSelectionValid());

        // Neither end can come within a second of the other, nor pass it.
        drag(trimmer, 250, 900);
        assertEquals(1000, trimmer.startPosition);
        assertTrue(trimmer.isSelectionValid());
        drag(trimmer, 500, 0);
        assertEquals(2000, trimmer.endPosition);
    }

    @Test
    public void playPauseTogglesThePreview() throws Exception {
        EditVideoActivity editor = start(makeVideo(2));
        assertNotNull(EditVideoActivity.getPlayer(editor));
        editor.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(EditVideoActivity.getPlayer(editor).getPlayWhenReady());
        assertTrue(EditVideoActivity.isPlaying(editor));
        editor.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(EditVideoActivity.getPlayer(editor).getPlayWhenReady());
        assertTrue(((VideoTrimmerView) editor.findViewById(R.id.videoTrimmerView)).paused);
    }

    @Test
    public void backAsksOnlyWhenThereAreEdits() throws Exception {
        File video = makeVideo(2);
        EditVideoActivity plain = start(video);
        plain.findViewById(R.id.ivBack).performClick();
        assertTrue(plain.isFinishing());

        EditVideoActivity edited = start(video);
        tap(edited, R.id.rvOther, "Reverse");
        edited.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(edited.isFinishing());

        edited.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(edited.isFinishing());
    }
}
