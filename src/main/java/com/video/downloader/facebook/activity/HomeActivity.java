/*
 * Runs the app's main screen: a toolbar with a navigation drawer over one container, where a home,
 * a downloads and a help fragment take turns, plus banner and interstitial ads. onCreate wires the
 * drawer, builds the three fragments, shows home, registers a minute-tick receiver and starts two
 * Firestore reads whose success listeners are given this activity. A drawer pick posts a delayed
 * show call that sets the title, toggles the filter icon and goes through switchFragment, which
 * hides every added fragment and shows or adds the chosen one by tag. Sort type and order live
 * here so the filter dialog and its listeners share them.
 */
package com.video.downloader.facebook.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppHolder;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;
import com.video.downloader.facebook.R;
import app.ads.AdState;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.lantafen.home.DownloadsFragment;
import app.lantafen.home.HelpFragment;
import app.lantafen.home.HomeFragment;
import app.ui.license.LicenseCheckHelper;
import app.listeners.DialogClickListener;
import app.listeners.FilterClickListener;
import app.listeners.GiftAdListener;
import app.listeners.RemoteConfigListener;
import app.listeners.ShowDialogRunnable;
import app.listeners.SortOrderListener;
import app.listeners.VersionCheckListener;
import app.ads2.FileUtils;

import java.util.HashMap;
import java.util.List;

public final class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public LicenseCheckHelper billingManager;
    /**
     * Created on the first findCachedViewById call; maps view ids to the views found for them.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Non-null only while registered: set in onCreate just before registering and cleared in
     * onDestroy after unregistering, so each null check guards against registering or
     * unregistering twice.
     */
    public TimeTickReceiver timeTickReceiver;
    public InterstitialAd interstitialAd;
    public BannerAdManager bannerController;
    public HelpFragment helpFragment;
    public InterstitialAdListener adListener;
    /**
     * 0 means no choice yet; showFilterDialog reads 1 as size and 2 as date.
     */
    public int sortType;
    /**
     * 0 means no choice yet; showFilterDialog reads 1 as the rbAsending button and 2 as
     * rbDescending.
     */
    public int sortOrder;
    /**
     * Alias of this activity, used as the Context for the receiver, the banner, the dialog and the
     * drawer toggle.
     */
    public Activity activity = this;
    /**
     * Starts at 1 and rises by one on each broadcast TimeTickReceiver gets, so after three ticks
     * it reads 4; here it is only logged.
     */
    public int refreshCount = 1;
    /**
     * Replaced in onCreate by HomeFragment.newInstance(), as is downloadsFragment below.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public DownloadsFragment downloadsFragment = new DownloadsFragment();
    /**
     * Lets showDownloads skip loadVideos on its first call only.
     */
    public boolean firstDownloadsShow = true;

    /**
     * Shows the gift interstitial only when one exists and has finished loading; otherwise it does
     * nothing and leaves loading to loadInterstitialAd.
     */
    public static final void showInterstitialAd(HomeActivity homeActivity) {
        InterstitialAd ad = homeActivity.interstitialAd;
        if (ad != null && ad.isAdLoaded()) {
            homeActivity.interstitialAd.show();
        }
    }

    /**
     * Shows the fragment with the given tag and hides all others; adds it if it was not added yet.
     * @param fragment The fragment to add when none with the tag exists
     * @param tag The tag to use
     */
    public final void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment replace;
        // A null or empty tag never matches, so in that case the passed fragment is always added.
        if (!TextUtils.isEmpty(tag)) {
            replace = getSupportFragmentManager().findFragmentByTag(tag);
        } else {
            replace = null;
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        // Every added fragment is hidden first, the target included, so only the one shown or
        // added below is left visible.
        for (Fragment it : fragmentList) {
            transaction.hide(it);
        }

        // A fragment already added under this tag is reused with its state kept, and the fragment
        // argument is then ignored.
        if (replace != null) {
            transaction.show(replace);
        } else {
            int containerId = ((FrameLayout) findCachedViewById(R.id.frameContainer)).getId();
            transaction.add(containerId, fragment, tag);
        }

        // commit() schedules the transaction on the main thread instead of running it at once.
        transaction.commit();
    }

    /**
     * Receives ACTION_TIME_TICK once a minute while registered; for users without the gift
     * purchase it retries a failed banner and hands the home loader layout to
     * InterstitialAdManager.showAd.
     */
    public final class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCount += 1;
            Log.e("Refresh Time", String.valueOf(refreshCount));
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)
                    && Intent.ACTION_TIME_TICK.equals(action)
                    && !AppHolder.app.isGiftPurchased()) {
                // The banner manager is built on the first qualifying tick, bound to
                // llAdContainer, and reused after that.
                if (bannerController == null) {
                    bannerController = new BannerAdManager(activity,
                            (LinearLayout) findCachedViewById(R.id.llAdContainer));
                }
                // Only the Error state triggers a reload; Loaded and any other state are left
                // alone.
                if (bannerController.state == AdState.Error) {
                    bannerController.loadAd();
                } else if (bannerController.state == AdState.Loaded) {
                    // Banner already loaded; nothing to do
                }
                InterstitialAdManager.instance.showAd((LinearLayout) findCachedViewById(R.id.llLoaderHome));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Registered once per activity instance; onDestroy undoes it.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
            activity.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        // The toolbar must be the support action bar before the drawer toggle is attached to it.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity,
                (DrawerLayout) findCachedViewById(R.id.drawerLayout),
                (Toolbar) findCachedViewById(R.id.toolbar),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        ((DrawerLayout) findCachedViewById(R.id.drawerLayout)).addDrawerListener(drawerToggle);
        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
        ((NavigationView) findCachedViewById(R.id.navView)).setNavigationItemSelectedListener(this);

        ((AppCompatTextView) findCachedViewById(R.id.tvAppVersion)).setText(getString(R.string.version, "1.9"));

        // These instances replace the field initializers and are what the show methods hand to
        // switchFragment.
        homeFragment = HomeFragment.newInstance();
        downloadsFragment = DownloadsFragment.newInstance();
        helpFragment = HelpFragment.newInstance();

        ((NavigationView) findCachedViewById(R.id.navView)).setCheckedItem(R.id.nav_browse_facebook);
        // Home is shown first so the container is never empty; the checked drawer item above
        // matches it.
        showHome();

        ((AppCompatImageView) findCachedViewById(R.id.ivGift)).setOnClickListener(view -> {
            // A tap shows a loaded interstitial; before one has loaded, the tap only starts a
            // load.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showInterstitialAd(this);
            } else {
                loadInterstitialAd();
            }
        });

        ((AppCompatImageView) findCachedViewById(R.id.ivFilter)).setOnClickListener(view -> showFilterDialog());

        // onDestroy reads this object's licenseChecker, so it must be set here before the activity
        // can be destroyed.
        billingManager = new LicenseCheckHelper(this, "YOUR_PLAY_LICENSE_PUBLIC_KEY");

        // Check the app version
        AppHolder.app.firestore.collection(getString(R.string.VERSION_DB_NAME)).get().addOnSuccessListener(new VersionCheckListener(this));

        // Ad id processing
        AppHolder.app.firestore.collection(getString(R.string.ADID_DB_NAME)).get().addOnSuccessListener(new RemoteConfigListener(this));

        // Records the current time as the interstitial manager's last shown time.
        InterstitialAdManager.instance.setLastShownTime(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner view is destroyed, removed from its container and cleared, so it does not
        // outlive the activity.
        BannerAdManager banner = bannerController;
        if (banner != null) {
            AdView adView = banner.adView;
            if (adView != null) {
                adView.destroy();
                banner.container.removeView(banner.adView);
                banner.adView = null;
            }
        }

        InterstitialAdManager.instance.destroyAd();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the catch; nulling the field stops a second attempt.
        try {
            if (timeTickReceiver != null) {
                activity.unregisterReceiver(timeTickReceiver);
                timeTickReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        billingManager.licenseChecker.b();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history when that view exists and can go back; only
        // otherwise does the key reach normal handling. findCachedViewById looks up a missing view
        // again, so a WebView that appears later is still found.
        if (keyCode == KeyEvent.KEYCODE_BACK && (WebView) findCachedViewById(R.id.webView) != null
                && ((WebView) findCachedViewById(R.id.webView)).canGoBack()) {
            ((WebView) findCachedViewById(R.id.webView)).goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new sort dialog on each call from the current sortType and sortOrder, relabels the
     * two order buttons to fit the type, preselects the stored choices and hands apply and close
     * to listeners.
     */
    public final void showFilterDialog() {
        AppCompatDialog dialog = new AppCompatDialog(activity, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_filter);
        dialog.setCanceledOnTouchOutside(false);

        // For example, sortType 2 with sortOrder 1 checks rbDate, labels the buttons Newest First
        // and Oldest First, and checks Newest First below.
        if (sortType == 1) {
            AppCompatRadioButton rbAsending = (AppCompatRadioButton) dialog.findViewById(R.id.rbAsending);
            if (rbAsending != null) {
                rbAsending.setText("Largest First");
            }
            AppCompatRadioButton rbDescending = (AppCompatRadioButton) dialog.findViewById(R.id.rbDescending);
            if (rbDescending != null) {
                rbDescending.setText("Smallest First");
            }
            AppCompatRadioButton rbSize = (AppCompatRadioButton) dialog.findViewById(R.id.rbSize);
            rbSize.setChecked(true);
        } else if (sortType == 2) {
            AppCompatRadioButton rbDate = (AppCompatRadioButton) dialog.findViewById(R.id.rbDate);
            rbDate.setChecked(true);
            AppCompatRadioButton rbAsending = (AppCompatRadioButton) dialog.findViewById(R.id.rbAsending);
            if (rbAsending != null) {
                rbAsending.setText("Newest First");
            }
            AppCompatRadioButton rbDescending = (AppCompatRadioButton) dialog.findViewById(R.id.rbDescending);
            if (rbDescending != null) {
                rbDescending.setText("Oldest First");
            }
        }

        // Any other sortOrder, such as the initial 0, leaves both order buttons unchecked.
        if (sortOrder == 1) {
            AppCompatRadioButton rbAsending = (AppCompatRadioButton) dialog.findViewById(R.id.rbAsending);
            rbAsending.setChecked(true);
        } else if (sortOrder == 2) {
            AppCompatRadioButton rbDescending = (AppCompatRadioButton) dialog.findViewById(R.id.rbDescending);
            rbDescending.setChecked(true);
        }

        RadioGroup rgSort = (RadioGroup) dialog.findViewById(R.id.rgSort);
        if (rgSort != null) {
            // Attached after the setChecked calls above, so the preselection does not fire this
            // listener.
            rgSort.setOnCheckedChangeListener(new SortOrderListener(dialog));
        }

        ((AppCompatButton) dialog.findViewById(R.id.btnApply)).setOnClickListener(new FilterClickListener(this, dialog));
        ((AppCompatImageView) dialog.findViewById(R.id.ivClose)).setOnClickListener(new DialogClickListener(dialog));

        // Set after setContentView so the dialog spans the full screen width and only as tall as
        // its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Shown from a posted runnable on the main looper instead of at once.
        new Handler(Looper.getMainLooper()).post(new ShowDialogRunnable(dialog));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((AppCompatImageView) findCachedViewById(R.id.ivFilter)).setVisibility(View.GONE);

        // The filter icon is hidden first and only showDownloads turns it back on. Screen switches
        // run 300 ms later through a Handler on the current thread's looper, while the drawer
        // closes at once below; rate and share act immediately.
        switch (item.getItemId()) {
            case R.id.nav_browse_facebook:
                new Handler().postDelayed(() -> showHome(), 300L);
                break;
            case R.id.nav_downloads:
                new Handler().postDelayed(() -> showDownloads(), 300L);
                break;
            case R.id.nav_help:
                new Handler().postDelayed(() -> showHelp(), 300L);
                break;
            case R.id.nav_rate_app:
                FileUtils.openPlayStore(activity);
                break;
            case R.id.nav_share:
                FileUtils.shareApp(activity);
                break;
            default:
                break;
        }

        ((DrawerLayout) findCachedViewById(R.id.drawerLayout)).closeDrawer(Gravity.START);
        // Returning true marks the picked item as selected in the drawer.
        return true;
    }

    public static final Activity getActivity(HomeActivity homeActivity) {
        return homeActivity.activity;
    }

    public static final void setRefreshCount(HomeActivity homeActivity, int refreshCount) {
        homeActivity.refreshCount = refreshCount;
    }

    public static final void setBannerController(HomeActivity homeActivity, BannerAdManager bannerController) {
        homeActivity.bannerController = bannerController;
    }

    public static final BannerAdManager getBannerController(HomeActivity homeActivity) {
        return homeActivity.bannerController;
    }

    public static final DownloadsFragment getDownloadsFragment(HomeActivity homeActivity) {
        return homeActivity.downloadsFragment;
    }

    public static final InterstitialAd getInterstitialAd(HomeActivity homeActivity) {
        return homeActivity.interstitialAd;
    }

    public static final InterstitialAdListener getAdListener(HomeActivity homeActivity) {
        return homeActivity.adListener;
    }

    public static final int getRefreshCount(HomeActivity homeActivity) {
        return homeActivity.refreshCount;
    }

    /**
     * Starts an interstitial load; loadInterstitialAd returns early while the gift ad id is still
     * empty.
     */
    public static final void onAdConfigLoaded(HomeActivity homeActivity) {
        homeActivity.loadInterstitialAd();
    }

    public static final void accessShowDownloads(HomeActivity homeActivity) {
        homeActivity.showDownloads();
    }

    public static final void accessShowFilterDialog(HomeActivity homeActivity) {
        homeActivity.showFilterDialog();
    }

    public static final void accessShowHelp(HomeActivity homeActivity) {
        homeActivity.showHelp();
    }

    public static final void accessShowHome(HomeActivity homeActivity) {
        homeActivity.showHome();
    }

    /**
     * Memoises findViewById by id. A null result is stored but reads back as null, so a missing
     * view is looked up again on the next call, while a found view is returned from the map from
     * then on.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final int getSortType() {
        return sortType;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    /**
     * Needs a non-empty gift ad id from AppHolder and does nothing without one. The ad and its
     * GiftAdListener are created on the first call that has an id and reused after that.
     */
    public final void loadInterstitialAd() {
        if (TextUtils.isEmpty(AppHolder.app.getInterstitialGiftAdId())) {
            return;
        }
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(AppHolder.app, AppHolder.app.getInterstitialGiftAdId());
            adListener = new GiftAdListener(this);
        }
        // An ad that is already loaded is kept as is; otherwise a load is requested with
        // adListener attached.
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    public final void showDownloads() {
        ((AppCompatTextView) findCachedViewById(R.id.tvTitle)).setText(getString(R.string.Downloads));
        ((AppCompatImageView) findCachedViewById(R.id.ivFilter)).setVisibility(View.VISIBLE);
        // Downloads is the only screen that shows the filter icon.
        if (downloadsFragment != null) {
            switchFragment(downloadsFragment, "downloadsFragment");
        }
        // The first call skips loadVideos(false) because the fragment was only just added; every
        // later call makes it.
        if (!firstDownloadsShow) {
            if (downloadsFragment != null) {
                downloadsFragment.loadVideos(false);
            }
        } else {
            firstDownloadsShow = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes on to downloadsFragment, whatever the request code.
        downloadsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself; only a closed drawer lets back leave the
        // activity.
        if (((DrawerLayout) findCachedViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout) findCachedViewById(R.id.drawerLayout)).closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The filter icon is not touched here; onNavigationItemSelected has already hidden it.
     */
    public final void showHelp() {
        ((AppCompatTextView) findCachedViewById(R.id.tvTitle)).setText(getString(R.string.How_to_use));
        if (helpFragment != null) {
            switchFragment(helpFragment, "helpFragment");
        }
    }

    /**
     * Sets the home title and hides the filter icon before swapping in homeFragment under its own
     * tag.
     */
    public final void showHome() {
        ((AppCompatTextView) findCachedViewById(R.id.tvTitle)).setText(getString(R.string.Browse_Facebook));
        ((AppCompatImageView) findCachedViewById(R.id.ivFilter)).setVisibility(View.GONE);
        if (homeFragment != null) {
            switchFragment(homeFragment, "homeFragment");
        }
    }
}
