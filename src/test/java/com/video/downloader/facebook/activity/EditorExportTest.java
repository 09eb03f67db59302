/*
 * Drives the video editor end to end under Robolectric, with ffmpeg and ffprobe run as real
 * processes. Each test makes or writes a source video and registers its metadata, then starts the
 * editor on it and picks options by tapping list titles. Before saving, it registers the metadata
 * each export stage's output file will report. After saving, it waits for the success or failure
 * panel. Results are judged by panel visibility, the activity result, ffprobe readings of the one
 * saved edit, and whether the stage files are gone.
 */
package com.video.downloader.facebook.activity;

import static com.video.downloader.facebook.activity.EditorFixture.duration;
import static com.video.downloader.facebook.activity.EditorFixture.makeVideo;
import static com.video.downloader.facebook.activity.EditorFixture.probe;
import static com.video.downloader.facebook.activity.EditorFixture.save;
import static com.video.downloader.facebook.activity.EditorFixture.savedEdit;
import static com.video.downloader.facebook.activity.EditorFixture.stage;
import static com.video.downloader.facebook.activity.EditorFixture.start;
import static com.video.downloader.facebook.activity.EditorFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.CompressProgressListener;
import app.listeners.ReverseProgressListener;
import app.listeners.SpeedProgressListener;

import com.video.downloader.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorExportTest {
    /**
     * Checks the finished state: success panel shown, progress hidden, RESULT_OK set, and each
     * given stage output deleted. The file name is the assertion message, so a failure names the
     * leftover file.
     */
    private static void assertSaved(EditVideoActivity editor, File... intermediates) {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.clSuccess).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llProgress).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        for (File file : intermediates) {
            assertFalse(file.getName(), file.exists());
        }
    }

    @Test
    public void trimmedExport() throws Exception {
        File video = makeVideo(4);
        EditVideoActivity editor = start(video);
        com.sst.videoeditor.widgets.VideoTrimmerView trimmer = editor.findViewById(R.id.videoTrimmerView);
        // Sets the trim window in milliseconds: 3000 - 1000 = 2000 ms. That matches the 2000 ms
        // registered for stage 1 and the 2.0 s checked below, within 0.3 s.
        trimmer.startPosition = 1000;
        trimmer.endPosition = 3000;
        // Stage 1 keeps the source's 320x240 size and its audio, since trimming changes only the
        // length.
        File trimmed = stage(1, 2000, 320, 240, true);

        save(editor);

        assertSaved(editor, trimmed);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llTrimLoading).getVisibility());
        assertEquals(2.0, duration(savedEdit()), 0.3);
        // The source video must survive the export; only the stage outputs are removed.
        assertTrue(video.exists());
    }

    @Test
    public void composeExportRotatesAndMutes() throws Exception {
        EditVideoActivity editor = start(makeVideo(2));
        // Rotate opens a sub-list in rvFilter, where "Rotate 90" is picked; Mute is taken from the
        // main list again.
        tap(editor, R.id.rvOther, "Rotate");
        tap(editor, R.id.rvFilter, "Rotate 90");
        tap(editor, R.id.rvOther, "Mute");
        // Stage 2 is registered with width and height swapped and no audio, as a rotated and muted
        // output would report.
        File composed = stage(2, 2000, 240, 320, false);

        save(editor);

        assertEquals("Rotating and Muting", ((TextView) editor.findViewById(R.id.tvCombineLoading)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.llTrimLoading).getVisibility());
        assertSaved(editor, composed);
        // The probe joins ffprobe's key=value lines with spaces, so a stream's width and height
        // appear side by side; the absence of any audio codec_type shows the mute took effect.
        String probe = probe(savedEdit());
        assertTrue(probe, probe.contains("width=240 height=320"));
        assertFalse(probe, probe.contains("codec_type=audio"));
    }

    @Test
    public void reverseCompressAndDoubleSpeed() throws Exception {
        EditVideoActivity editor = start(makeVideo(4));
        tap(editor, R.id.rvOther, "Reverse");
        tap(editor, R.id.rvOther, "Compress");
        tap(editor, R.id.rvOther, "Change Speed");
        tap(editor, R.id.rvFilter, "2X");
        // Reverse and compress keep the full 4000 ms and the source size; the 2X speed change is
        // what brings the 4 s clip to the 2.0 s checked below.
        File reversed = stage(3, 4000, 320, 240, true);
        File compressed = stage(4, 4000, 320, 240, true);

        save(editor);

        for (int bar : new int[]{R.id.llReverseLoading, R.id.llCompressLoading, R.id.llSpeedLoading}) {
            assertEquals(View.VISIBLE, editor.findViewById(bar).getVisibility());
        }
        assertSaved(editor, reversed, compressed);
        // Once the export ends, the speed bar stands at its full 100.
        assertEquals(100, ((ProgressBar) editor.findViewById(R.id.pbSpeedLoading)).getProgress());
        assertEquals(2.0, duration(savedEdit()), 0.3);
    }

    @Test
    public void progressComesFromTheTimeField() throws Exception {
        EditVideoActivity editor = start(makeVideo(1));
        // The time field 00:01:30.00 is 90 s of the 180 s total given to the listener, so the bar
        // reads 90 / 180 = 50 percent.
        new CompressProgressListener(editor, 180f, false).onProgress("frame=  10 fps=0.0 q=2.0 size=1kB time=00:01:30.00 bitrate=1.0kbits/s");
        assertEquals(50, ((ProgressBar) editor.findViewById(R.id.pbCompressLoading)).getProgress());

        // A line before ffmpeg knows the time leaves the bars as they are.
        String noTime = "frame=    0 fps=0.0 q=0.0 size=       0kB time=N/A bitrate=N/A speed=N/A";
        new CompressProgressListener(editor, 180f, false).onProgress(noTime);
        new ReverseProgressListener(editor, 180f, false).onProgress(noTime);
        new SpeedProgressListener(editor, 180, false).onProgress(noTime);
        // The compress bar still holds the 50 set above, and the speed bar stays at its starting
        // 0.
        assertEquals(50, ((ProgressBar) editor.findViewById(R.id.pbCompressLoading)).getProgress());
        assertEquals(0, ((ProgressBar) editor.findViewById(R.id.pbSpeedLoading)).getProgress());
    }

    @Test
    public void failingStageShowsTheFailurePanelAndRemovesItsFiles() throws Exception {
        // Three bytes are not a playable video, but the metadata registered next lets the editor
        // open it, so the failure comes only from the reverse stage run on the file.
        File broken = new File(app.ads2.FileUtils.getAppDirectory() + EditorFixture.NAME + ".mp4");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        EditorFixture.register(broken, 4000, 320, 240, true);
        EditVideoActivity editor = start(broken);
        tap(editor, R.id.rvOther, "Reverse");
        File reversed = stage(3, 4000, 320, 240, true);

        save(editor);

        assertEquals(View.VISIBLE, editor.findViewById(R.id.clFailed).getVisibility());
        // The failed stage's output is not left behind.
        assertFalse(reversed.exists());
        // A stage output that is not there is not entered in the media store.
        app.ads2.FileUtils.saveEditedVideo(editor, reversed.getPath());
        assertTrue(EditorFixture.LegacyMediaStore.inserted.isEmpty());
        // Try again dismisses the failure panel.
        editor.findViewById(R.id.btnTryAgain).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.clFailed).getVisibility());
    }
}
