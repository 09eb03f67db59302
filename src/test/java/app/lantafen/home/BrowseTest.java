package app.lantafen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.ads2.FileUtils;

import com.video.downloader.facebook.R;
import com.video.downloader.facebook.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private static final String LINK = "https://m.facebook.com/video_redirect/?src=https%3A%2F%2Fvideo.example.net%2Fv%2Fclip.mp4%3Foh%3D1&source=media";
    private static final String VIDEO = "https://video.example.net/v/clip.mp4?oh=1";

    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final HomeFragment fragment = home.homeFragment;
    private final WebView webView;
    private final Dialog licenceDialog;

    public BrowseTest() {
        idle();
        licenceDialog = ShadowDialog.getLatestDialog();
        HomeFragment.setInterceptEnabled(true);
        webView = fragment.requireView().findViewById(R.id.webView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private AlertDialog caughtVideoDialog() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, LINK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(licenceDialog, dialog);
        return dialog;
    }

    private DownloadManager.Request lastRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
    }

    @Test
    public void caughtLinkOpensTheDialogOnceUntilItCloses() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        AlertDialog dialog = caughtVideoDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://m.facebook.com", shadowOf(webView).getLastLoadedUrl());

        client.onLoadResource(webView, "https://video.example.net/v/other.mp4");
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        client.onLoadResource(webView, "https://video.example.net/v/other.mp4");
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        // Other links load in the view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/watch"));
        assertEquals("https://m.facebook.com/watch", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void addressesThatCannotBeOfferedLeaveCatchingOn() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onLoadResource(webView, "https://www.youtube.com/v/clip.mp4");
        assertEquals("Cannot download copyrighted material", ShadowToast.getTextOfLatestToast());
        // An address that is not https, and one without a file name, are left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, LINK.replace("https%3A", "http%3A")));
        assertFalse(client.shouldOverrideUrlLoading(webView, LINK.replace("%2Fv%2Fclip.mp4", "%3Fclip.mp4")));
        assertTrue(caughtVideoDialog().isShowing());
    }

    @Test
    public void watchOpensTheVideo() {
        caughtVideoDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals(VIDEO, watch.getDataString());
    }

    @Test
    public void downloadQueuesTheVideoIntoTheAppFolder() {
        caughtVideoDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager.Request request = lastRequest();
        assertEquals(Uri.fromFile(new File(FileUtils.getAppDirectory() + "clip.mp4")),
                shadowOf(request).getDestination());
        assertEquals("clip.mp4", shadowOf(request).getTitle().toString());
        assertEquals("Added to download queue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedHostsNamesOutsideTheFolderAndExistingFiles() throws Exception {
        fragment.new VideoJsBridge().processVideo("https://www.youtube.com/v/clip.mp4", "clip.mp4");
        assertEquals("Cannot download copyrighted material", ShadowToast.getTextOfLatestToast());
        assertSame(licenceDialog, ShadowDialog.getLatestDialog());

        fragment.downloadVideo(VIDEO, "../clip.mp4");
        assertEquals("Downloading failed", ShadowToast.getTextOfLatestToast());

        assertTrue(new File(FileUtils.getAppDirectory() + "clip.mp4").createNewFile());
        fragment.downloadVideo(VIDEO, "clip.mp4");
        assertEquals("Video already downloaded or added to queue", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastRequest());
    }
}
