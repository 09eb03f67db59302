/*
 * Exercises HomeActivity under Robolectric: drawer navigation switching fragment, title and filter
 * icon; back handling for the drawer and the web view; and the licence dialogs shown after start.
 * JUnit builds a fresh instance for each test, so each test gets its own activity, set up through
 * create, start and resume in the field initialisers. Work posted to the paused main looper runs
 * only when the clock is advanced, which idle does in 300 ms steps. The licence tests rely on the
 * refused-licence answer reaching the activity during that first idle.
 */
package com.video.downloader.facebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.video.downloader.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Built per test instance, so no fragment, dialog or started intent carries over between
     * tests.
     */
    private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity home = controller.get();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Calls the selection listener directly with the menu item instead of tapping the drawer, then
     * idles so the fragment change is committed before checks.
     */
    private void navigate(int id) {
        NavigationView navView = home.findViewById(R.id.navView);
        home.onNavigationItemSelected(navView.getMenu().findItem(id));
        idle();
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * A fragment counts as shown only if it is found under the tag and not hidden; a removed
     * fragment and a hidden one both read as not shown.
     */
    private boolean shown(String tag) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && !fragment.isHidden();
    }

    @Test
    public void navigationSwitchesFragmentTitleAndFilterIcon() {
        // Idles first so the start fragment and its title are in place.
        idle();
        assertEquals("Browse Facebook", title());
        assertTrue(shown("homeFragment"));
        assertEquals("Version 1.9", ((TextView) home.findViewById(R.id.tvAppVersion)).getText().toString());

        navigate(R.id.nav_downloads);
        assertEquals("Downloads", title());
        assertTrue(shown("downloadsFragment"));
        assertFalse(shown("homeFragment"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivFilter).getVisibility());

        navigate(R.id.nav_help);
        assertEquals("How to use", title());
        assertTrue(shown("helpFragment"));
        assertFalse(shown("downloadsFragment"));
        assertEquals(View.GONE, home.findViewById(R.id.ivFilter).getVisibility());

        navigate(R.id.nav_browse_facebook);
        assertTrue(shown("homeFragment"));
        assertFalse(shown("helpFragment"));

        // Share and rate open other activities instead of switching fragments; each intent is
        // taken from the shadow's queue of started activities.
        navigate(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        navigate(R.id.nav_rate_app);
        assertEquals("market://details?id=com.video.downloader.facebook",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenStepsBackInTheWebView() {
        idle();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        // Sixty 16 ms frames, about 960 ms, let the drawer slide finish closing; computeScroll
        // moves it one frame each time.
        for (int frame = 0; frame < 60; frame++) {
            // The closing slide advances as the drawer is drawn, one frame at a time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it and does not finish the activity.
        assertFalse(home.isFinishing());

        WebView webView = home.findViewById(R.id.webView);
        // Two pages visited: the start page, then another.
        shadowOf(webView).pushEntryToHistory("https://m.facebook.com");
        shadowOf(webView).pushEntryToHistory("https://m.facebook.com/watch");
        // Two history entries let the web view go back, so the back key is consumed and goBack is
        // called exactly once.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void refusedLicenceShowsTheUnlicensedDialog() {
        idle();
        // The dialog is raised by the licence answer delivered on the looper during idle.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Restore access", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Restore access opens the app's Play Store page in the store app itself, chosen by
        // package.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.video.downloader.facebook", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // The negative button ends the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void retryAnswerOffersToCheckAgain() {
        idle();
        // Feeds 291 to the callback's c, the answer that makes the activity offer Retry.
        home.billingManager.callback.c(291);
        idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Retry runs a new check, and its refused answer, delivered on idle, raises the Restore
        // access dialog again.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(again);
        assertEquals("Restore access", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // A check still under way when the screen closes is dropped with the checker.
        home.billingManager.startCheck();
        // The activity is destroyed before the looper runs the pending answer; an unchanged latest
        // dialog shows that the answer never arrived.
        controller.pause().stop().destroy();
        idle();
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
