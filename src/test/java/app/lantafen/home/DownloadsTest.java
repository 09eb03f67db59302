package app.lantafen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.FileUtils;
import app.model.video.DownloadVideoModel;

import com.google.android.material.navigation.NavigationView;
import com.video.downloader.facebook.R;
import com.video.downloader.facebook.activity.EditVideoActivity;
import com.video.downloader.facebook.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private DownloadsFragment downloads;

    @Before
    public void runScansAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static File video(String name, int bytes, long modified) throws IOException {
        File file = new File(FileUtils.getAppDirectory() + name);
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(modified);
        return file;
    }

    private void openDownloads() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle(10);
        NavigationView navView = home.findViewById(R.id.navView);
        home.onNavigationItemSelected(navView.getMenu().findItem(R.id.nav_downloads));
        idle(3000);
        downloads = home.downloadsFragment;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DownloadVideoModel model : downloads.videos) {
            names.add(model.isAd ? "ad" : model.file.getName());
        }
        return names;
    }

    private View cell(int position) {
        RecyclerView grid = downloads.requireView().findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseOption(int position, int option) {
        cell(position).findViewById(R.id.llMain).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        idle(10);
    }

    @Test
    public void scanListsNonEmptyMp4FilesWithAnAdCell() throws IOException {
        video("a.mp4", 10, 1000);
        video("empty.mp4", 0, 1000);
        video("notes.txt", 10, 1000);
        openDownloads();

        assertEquals(List.of("a.mp4", "ad"), names());
        assertEquals(View.VISIBLE, downloads.requireView().findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, downloads.requireView().findViewById(R.id.tvError).getVisibility());
        assertEquals(View.GONE, downloads.requireView().findViewById(R.id.llLoader).getVisibility());
        assertEquals("0.01 Kb", ((android.widget.TextView) cell(0).findViewById(R.id.tvSize)).getText().toString());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() {
        openDownloads();
        assertTrue(downloads.videos.isEmpty());
        assertEquals(View.GONE, downloads.requireView().findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, downloads.requireView().findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void adCellsGoAfterEveryFifteenVideos() throws IOException {
        for (int i = 0; i < 40; i++) {
            video(String.format("v%02d.mp4", i), 10, 1000);
        }
        openDownloads();
        assertEquals(42, downloads.videos.size());
        for (int i = 0; i < downloads.videos.size(); i++) {
            assertEquals("position " + i, i == 15 || i == 31, downloads.videos.get(i).isAd);
        }
    }

    @Test
    public void videoOptionsEditWatchShareAndDelete() throws Exception {
        File a = video("a.mp4", 10, 1000);
        openDownloads();

        chooseOption(0, 1);
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditVideoActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), edit.intent.getStringExtra("FILE_PATH"));
        assertEquals(1001, edit.requestCode);

        // A video player on the phone.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "com.example.player.Play";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://com.video.downloader.facebook.android.fileprovider/app_folder/a.mp4"), "video/*"), player);

        chooseOption(0, 0);
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("content://com.video.downloader.facebook.android.fileprovider/app_folder/a.mp4", watch.getDataString());

        chooseOption(0, 2);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());

        chooseOption(0, 3);
        assertFalse(a.exists());
        assertEquals(List.of("ad"), names());
    }

    @Test
    public void editResultRescansTheFolder() throws IOException {
        openDownloads();
        video("edited.mp4", 10, 1000);
        home.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        idle(3000);
        assertTrue(downloads.videos.isEmpty());

        // The scan runs in the background; the grid's list changes only once its result is back.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        home.onActivityResult(1001, Activity.RESULT_OK, null);
        idle(1000);
        background.remove(0).run();
        assertTrue(downloads.videos.isEmpty());
        idle(3000);
        assertEquals(List.of("edited.mp4", "ad"), names());
    }

    @Test
    public void leavingBeforeTheRescanEndsIsQuiet() throws IOException {
        video("a.mp4", 10, 1000);
        // Left once the scan is due, then once its result is shown but the loader not yet hidden.
        for (int leaveAfter : new int[]{600, 1500}) {
            openDownloads();
            home.onActivityResult(1001, Activity.RESULT_OK, null);
            idle(leaveAfter);
            controller.pause().stop().destroy();
            idle(3000);
        }
    }

    @Test
    public void sortDialogOrdersBySizeOrDate() throws IOException {
        video("small-new.mp4", 10, 3000_000);
        video("big-old.mp4", 30, 1000_000);
        video("mid-mid.mp4", 20, 2000_000);
        openDownloads();

        // A type without an order keeps the videos in their order.
        String before = String.join(",", names());
        applySort(R.id.rbSize);
        assertEquals(before, String.join(",", names()));

        String[][] choices = {
                {"rbSize", "rbAsending", "big-old.mp4,mid-mid.mp4,small-new.mp4,ad"},
                {"rbSize", "rbDescending", "small-new.mp4,mid-mid.mp4,big-old.mp4,ad"},
                {"rbDate", "rbAsending", "small-new.mp4,mid-mid.mp4,big-old.mp4,ad"},
                {"rbDate", "rbDescending", "big-old.mp4,mid-mid.mp4,small-new.mp4,ad"},
        };
        for (String[] choice : choices) {
            AppCompatDialog dialog = applySort(id(choice[0]), id(choice[1]));
            assertEquals(choice[0] + " " + choice[1], choice[2], String.join(",", names()));
            assertFalse(dialog.isShowing());
        }

        home.findViewById(R.id.ivFilter).performClick();
        idle(10);
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        // The dialog opens with the last choice: date, oldest first.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbDate)).isChecked());
        assertEquals("Oldest First", ((RadioButton) dialog.findViewById(R.id.rbDescending)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.rbSize)).setChecked(true);
        assertEquals("Largest First", ((RadioButton) dialog.findViewById(R.id.rbAsending)).getText().toString());
        dialog.findViewById(R.id.ivClose).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens the sort dialog, checks these buttons and applies.
     */
    private AppCompatDialog applySort(int... buttons) {
        home.findViewById(R.id.ivFilter).performClick();
        idle(10);
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        for (int button : buttons) {
            ((RadioButton) dialog.findViewById(button)).setChecked(true);
        }
        dialog.findViewById(R.id.btnApply).performClick();
        idle(10);
        return dialog;
    }

    private static int id(String name) {
        return name.equals("rbSize") ? R.id.rbSize : name.equals("rbDate") ? R.id.rbDate
                : name.equals("rbAsending") ? R.id.rbAsending : R.id.rbDescending;
    }
}
