/*
 * Runs HomeActivity under Robolectric to check the remote version gate and the ad flow. Each test
 * builds the screen and lets main-thread work run for a short window of the paused looper. It then
 * reads ad ids, ad manager state and view visibility. Ad timing is tested by moving a stored
 * failure or show time back against the wall clock rather than waiting. InterstitialAdManager
 * keeps its state in static fields, so the test that depends on them sets them first.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.video.downloader.facebook.DVFApp;
import com.video.downloader.facebook.R;
import com.video.downloader.facebook.activity.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigAndAdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is read once per test instance, so restoreFirestore puts back the value that held
     * before the test pointed the property at its temporary folder.
     */
    private final String firestoreDir = System.getProperty("firestore.dir");
    private final DVFApp app = (DVFApp) RuntimeEnvironment.getApplication();

    @After
    public void restoreFirestore() {
        System.setProperty("firestore.dir", firestoreDir);
    }

    /**
     * Advances the main looper's clock by the given time and runs each task due within it. Every
     * test waits 10 ms after building a screen or sending an event.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private HomeActivity homeWithVersion(long minVersionSupport) throws Exception {
        // The test expects the screen to read minVersionSupport from AppVersion/Android.json under
        // the folder named by firestore.dir.
        File doc = new File(folder.getRoot(), "AppVersion/Android.json");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), ("{\"minVersionSupport\": " + minVersionSupport + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.dir", folder.getRoot().getPath());
        // The property is set before the activity is built, because the version is expected to be
        // read while the screen starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(Duration.ofMillis(10));
        return home;
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing and holds the update button counts, since
            // getShownDialogs also keeps dialogs that were already dismissed.
            if (dialog.isShowing() && dialog.findViewById(R.id.btnUpdate) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void updateDialogOnlyAboveVersion11() throws Exception {
        // The gate lets a required version of 11 through and stops at 12.
        homeWithVersion(11);
        assertNull(updateDialog());

        HomeActivity home = homeWithVersion(12);
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        // Pressing update must both close the dialog and start an activity for the app's market
        // details page.
        dialog.findViewById(R.id.btnUpdate).performClick();
        idle(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.video.downloader.facebook", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void adIdsFromTheConfigStartTheBannerAndTheGift() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(Duration.ofMillis(10));

        // With firestore.dir left as it was, all four ad ids are expected to be the local_ values.
        assertEquals("local_banner", app.getBannerAdId());
        assertEquals("local_interstitial", app.getInterstitialAdId());
        assertEquals("local_native", app.getNativeAdId());
        assertEquals("local_gift", app.getInterstitialGiftAdId());
        BannerAdManager banner = HomeActivity.getBannerController(home);
        assertEquals(AdState.Loaded, banner.state);
        // The loaded banner view is expected to be the first child of the ad container.
        assertSame(banner.adView, ((LinearLayout) home.findViewById(R.id.llAdContainer)).getChildAt(0));

        View gift = home.findViewById(R.id.ivGift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        idle(Duration.ofMillis(10));
        // Shown, closed, and the next gift ad loaded again.
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertTrue(home.interstitialAd.isAdLoaded());
    }

    @Test
    public void failedBannerRetriesOnlyAfterFiveMinutes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(Duration.ofMillis(10));
        BannerAdManager banner = HomeActivity.getBannerController(home);
        // An error callback without an error object records the failure all the same.
        banner.adListener.onError(banner.adView, null);
        assertEquals(AdState.Error, banner.state);
        // The failure is stamped with a time, which loadAd later compares against the wall clock.
        assertTrue(banner.lastErrorTime > 0);
        // A second failure, this time with a real error code, leaves the state at Error.
        banner.adListener.onError(banner.adView, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        assertEquals(AdState.Error, banner.state);

        // The ad code reads the wall clock: the failure is moved back in time instead.
        banner.lastErrorTime = System.currentTimeMillis() - 290000;
        // 290000 ms is 4 min 50 s, still inside the 300000 ms wait, so loadAd must not leave
        // Error.
        banner.loadAd();
        idle(Duration.ofMillis(10));
        assertEquals(AdState.Error, banner.state);

        // 300001 ms is one past five minutes, so this retry goes ahead and the banner loads.
        banner.lastErrorTime = System.currentTimeMillis() - 300001;
        banner.loadAd();
        idle(Duration.ofMillis(10));
        assertEquals(AdState.Loaded, banner.state);
    }

    @Test
    public void timeTickShowsTheInterstitialAfterItsCooldown() {
        // Static fields outlive each test, so the cooldown and the cached ad are reset before the
        // screen is built. A null ad afterwards means no load was started.
        InterstitialAdManager.cooldownMs = 60000;
        InterstitialAdManager.interstitialAd = null;
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        // The loader is taken from this screen so that later checks see whether the show ran
        // behind it.
        View loader = home.findViewById(R.id.llLoaderHome);
        idle(Duration.ofMillis(10));
        // The ad code reads the wall clock: the last showing is moved back in time instead.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 50000;
        // 50000 ms ago is inside the 60000 ms cooldown, so this tick starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(Duration.ofMillis(10));
        assertNull(InterstitialAdManager.interstitialAd);

        // 60001 ms is past the cooldown, but with giftPurchased true the tick must still start
        // nothing.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 60001;
        app.giftPurchased = true;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(Duration.ofMillis(10));
        assertNull(InterstitialAdManager.interstitialAd);

        app.giftPurchased = false;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // runOneTask delivers only the tick, so the loader is seen shown before the load runs in
        // the following idle window.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, loader.getVisibility());
        idle(Duration.ofMillis(10));
        // Loaded, shown and closed: the loader is hidden and the next cooldown is six minutes.
        assertNotNull(InterstitialAdManager.interstitialAd);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(360000, InterstitialAdManager.cooldownMs);
        // lastShownTime holds a real time again: InterstitialLoaderListener zeroes it on display
        // and sets the current time on dismissal.
        assertTrue(InterstitialAdManager.lastShownTime > 0);

        // A new Home screen after the first one is gone shows the next one behind its own loader.
        first.destroy();
        View nextLoader = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.llLoaderHome);
        idle(Duration.ofMillis(10));
        // 360001 ms clears the six-minute cooldown that the first showing set.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 360001;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, nextLoader.getVisibility());
        idle(Duration.ofMillis(10));
        assertEquals(View.GONE, nextLoader.getVisibility());
    }
}
