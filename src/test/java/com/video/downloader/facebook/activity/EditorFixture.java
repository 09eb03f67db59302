package com.video.downloader.facebook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.FileUtils;
import app.download.ui.EditVideoAdapter;

import com.video.downloader.facebook.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test videos made with ffmpeg, their metadata registered as the phone's media service would
 * report it, and the editor started on one of them.
 */
final class EditorFixture {
    static final String NAME = "clip";

    static File makeVideo(int seconds) throws IOException, InterruptedException {
        File video = new File(FileUtils.getAppDirectory() + NAME + ".mp4");
        Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", "-g", "5", video.getPath())
                .inheritIO().start();
        assertEquals(0, process.waitFor());
        register(video, seconds * 1000L, 320, 240, true);
        return video;
    }

    /**
     * The metadata of a video, under its path and its file URI.
     */
    static void register(File file, long durationMs, int width, int height, boolean audio) {
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            if (audio) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
        }
    }

    /**
     * The output of export stage n (1 trim ... 5 speed), registered with the given metadata.
     */
    static File stage(int n, long durationMs, int width, int height, boolean audio) {
        File file = new File(FileUtils.getAppDirectory() + NAME + "_editted" + n + ".mp4");
        register(file, durationMs, width, height, audio);
        return file;
    }

    /**
     * The media store of a phone on which the app keeps legacy storage (target SDK 28): it accepts
     * the file path of a new video. Robolectric's own media provider is that of scoped storage.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static EditVideoActivity start(File video) throws InterruptedException {
        LegacyMediaStore.inserted.clear();
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class)
                .putExtra("FILE_PATH", video.getPath());
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        // The video size is read on a thread, the player set up 100 ms after start.
        for (int i = 0; i < 250 && EditVideoActivity.getOutputWidth(editor) == 0; i++) {
            Thread.sleep(20);
        }
        // ... and the rest of it, up to posting the sticker view set-up.
        Thread.sleep(100);
        idle(200);
        return editor;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static EditVideoAdapter adapter(EditVideoActivity editor, int recyclerId) {
        return (EditVideoAdapter) ((RecyclerView) editor.findViewById(recyclerId)).getAdapter();
    }

    /**
     * Taps the option with this title in the main list, or in the sub-list it opened.
     */
    static void tap(EditVideoActivity editor, int recyclerId, String title) {
        EditVideoAdapter adapter = adapter(editor, recyclerId);
        for (int i = 0; i < adapter.editVideoList.size(); i++) {
            if (adapter.editVideoList.get(i).name.equals(title)) {
                editor.onItemClicked(adapter, i);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    static boolean checked(EditVideoActivity editor, int recyclerId, String title) {
        for (app.model.video.EditVideoModel model : adapter(editor, recyclerId).editVideoList) {
            if (model.name.equals(title)) {
                return model.isUsed;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /**
     * Saves and waits for the success or the failure panel.
     */
    static void save(EditVideoActivity editor) throws InterruptedException {
        editor.findViewById(R.id.tvSave).performClick();
        for (int i = 0; i < 600; i++) {
            idle(50);
            if (editor.findViewById(R.id.clSuccess).getVisibility() == View.VISIBLE
                    || editor.findViewById(R.id.clFailed).getVisibility() == View.VISIBLE) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the export did not end");
    }

    /**
     * What ffprobe reads of a file's streams: their types and sizes.
     */
    static String probe(File file) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height", "-of", "default=noprint_wrappers=1", file.getPath()).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append(' ');
            }
        }
        process.waitFor();
        return out.toString();
    }

    /**
     * The length of the video stream in seconds.
     */
    static double duration(File file) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=duration", "-of", "csv=p=0", file.getPath()).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            return Double.parseDouble(reader.readLine().trim());
        } finally {
            process.waitFor();
        }
    }

    /**
     * The one saved edit in the app folder.
     */
    static File savedEdit() {
        File[] saved = new File(FileUtils.getAppDirectory()).listFiles((dir, name) -> name.startsWith(NAME + "_editted_"));
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), LegacyMediaStore.inserted.get(0).getAsString(MediaStore.MediaColumns.DATA));
        return saved[0];
    }

    private EditorFixture() {
    }
}
