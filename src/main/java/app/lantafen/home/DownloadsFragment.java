/*
 * Lists downloaded videos from the app directory in a two-column grid and mixes native ad
 * placeholders into it. onViewCreated creates the optional ads manager and the adapter over
 * videos. loadVideos then shows a loader and posts LoadVideosRunnable, which runs a
 * LoadVideosTask. Its background step collects non-empty .mp4 files, and its main-thread step
 * replaces videos, toggles the grid or error text, inserts placeholders, sets pendingAds and
 * starts an ad load whose AdsLoadListener refreshes the adapter. A successful result for request
 * 1001 repeats the load after 500 ms.
 */
package app.lantafen.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.common.AppHolder;
import com.video.downloader.facebook.R;
import app.download.ui.DownloadVideoAdapter;
import app.ads2.FileUtils;
import app.model.video.DownloadVideoModel;

import com.facebook.ads.NativeAdsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadsFragment extends Fragment {
    /**
     * Lazily created map from view id to view, filled by findCachedView and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Null until onViewCreated; LoadVideosTask and AdsLoadListener check it before notifying.
     */
    public DownloadVideoAdapter adapter;
    /**
     * Null when the native ad id is empty; then onPostExecute adds no placeholders and starts no
     * ad load.
     */
    public NativeAdsManager adsManager;
    /**
     * Grid contents: entries with a file and false as the last argument are videos, and entries
     * with a null file and true are ad placeholders. The list is modified in place and never
     * reassigned, so the list object handed to the adapter stays the same.
     */
    public List<DownloadVideoModel> videos = new ArrayList<>();
    /**
     * Ad loads still expected to refresh the grid; set only when there are more than 15 videos,
     * and decremented by AdsLoadListener down to zero.
     */
    public int pendingAds;

    /**
     * A new instance is made for every load, since an AsyncTask can run only once; found belongs
     * to each instance, so results from separate scans don't mix.
     */
    final class LoadVideosTask extends AsyncTask {
        // Outer fragment, also read by AdsLoadListener
        final DownloadsFragment fragment = DownloadsFragment.this;
        // Filled in the background, handed to the grid's list on the main thread
        final List<DownloadVideoModel> found = new ArrayList<>();

        @Override
        public Object doInBackground(Object[] args) {
            // LoadVideosRunnable passes an empty array; no element is read, and only null is
            // rejected.
            String[] params = (String[]) args;
            if (params == null) {
                Intrinsics.checkNotNullParameter(null, "params");
                throw null;
            }
            try {
                String appDirectory = FileUtils.getAppDirectory();
                File file = new File(appDirectory);
                // A missing directory finds nothing, so the list is emptied.
                if (file.exists() & file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    // listFiles gives null on an I/O error, which leaves found empty.
                    if (listFiles != null) {
                        int length = listFiles.length;
                        for (int i = 0; i < length; i++) {
                            Intrinsics.checkExpressionValueIsNotNull(listFiles[i], "fileList[i]");
                            String absolutePath = listFiles[i].getAbsolutePath();
                            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "fileList[i].absolutePath");
                            // The suffix match is case-sensitive (ignoreCase false), so clip.MP4
                            // is skipped; files of 0 bytes are skipped too.
                            if (kotlin.text.StringsKt.endsWith(absolutePath, ".mp4", false)) {
                                if (listFiles[i].length() > 0) {
                                    found.add(new DownloadVideoModel(listFiles[i], null, false));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure mid-scan is printed, and the files found before it are still shown.
                e.printStackTrace();
            }
            // The returned value carries no data; onPostExecute only checks that it is not null.
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            int size;
            String fileUrl = (String) result;
            if (fileUrl == null) {
                Intrinsics.checkNotNullParameter(null, "file_url");
                throw null;
            }
            // Clearing then adding keeps the same list object, and earlier placeholders are
            // dropped before new ones are inserted.
            DownloadsFragment.this.videos.clear();
            DownloadsFragment.this.videos.addAll(found);
            // Called before placeholders are added, so the empty check counts only real videos.
            updateEmptyState();
            // With no videos or no ads manager, the method ends here with no placeholders and no
            // ad load.
            if (DownloadsFragment.this.videos.size() != 0 && DownloadsFragment.getAdsManager(DownloadsFragment.this) != null) {
                // With 1 to 15 videos, one placeholder is appended at the end and pendingAds is
                // not changed.
                if (DownloadsFragment.this.videos.size() <= 15) {
                    DownloadsFragment.this.videos.add(new DownloadVideoModel(null, null, true));
                } else {
                    // Integer division gives one ad per full 15 videos: 40 videos give 40 / 15 =
                    // 2, and 31 videos also give 2.
                    int size2 = DownloadsFragment.this.videos.size() / 15;
                    if (size2 == 0) {
                        size = 1;
                    } else {
                        size = size2;
                    }
                    DownloadsFragment.this.setPendingAds(size);
                    // Insert an ad placeholder after every 15 videos
                    if (1 <= size) {
                        int remaining = size;
                        int adNumber = 1;
                        while (true) {
                            // Each earlier insertion shifts later videos by one, so size -
                            // remaining counts the placeholders already added. For 40 videos (size
                            // 2), the first index is 0 + 15 = 15 and the second is 1 + 30 = 31.
                            // That leaves 15 videos before each placeholder and 42 entries in all.
                            DownloadsFragment.this.videos.add(size - remaining + (adNumber * 15), new DownloadVideoModel(null, null, true));
                            remaining--;
                            if (adNumber == size) {
                                break;
                            }
                            adNumber++;
                        }
                    }
                }
                NativeAdsManager adsManager = DownloadsFragment.getAdsManager(DownloadsFragment.this);
                if (adsManager != null) {
                    // The listener attached next turns each ad load into a pendingAds countdown
                    // and a grid refresh.
                    adsManager.loadAds();
                    NativeAdsManager adsManager2 = DownloadsFragment.getAdsManager(DownloadsFragment.this);
                    if (adsManager2 != null) {
                        adsManager2.setListener(new AdsLoadListener(this));
                        // A null adapter skips the refresh; otherwise the grid is redrawn once
                        // with the new videos and placeholders.
                        if (DownloadsFragment.getAdapter(DownloadsFragment.this) != null) {
                            RecyclerView.Adapter adapter = DownloadsFragment.getAdapter(DownloadsFragment.this);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                return;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }

        public LoadVideosTask(boolean showAds) {
        }
    }

    /**
     * Shows the loader and starts the scan 300 ms later. Does nothing while the app is in the background.
     * Exceptions are printed and swallowed.
     */
    public final void loadVideos(boolean showAds) {
        try {
            if (!AppHolder.app.getInBackground()) {
                LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llLoader);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llLoader");
                linearLayout.setVisibility(0);
                // LoadVideosRunnable creates the task when the delay ends, so every call starts a
                // separate scan.
                new Handler().postDelayed(new LoadVideosRunnable(this, showAds), 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loader 1000 ms later in every case. Shows either the list or tvError, depending on
     * whether videos is empty. Visibility 0 is VISIBLE and 8 is GONE. Does nothing once the view is
     * gone.
     */
    public final void updateEmptyState() {
        if (getView() == null) {
            return;
        }
        // Posted before the grid or error text is switched, so the loader stays up for a second
        // after the new state appears.
        new Handler().postDelayed(new HideLoaderRunnable(this), 1000);
        Collection list = this.videos;
        if (list != null) {
            if (!list.isEmpty()) {
                RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setVisibility(0);
                AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.tvError);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tvError");
                appCompatTextView.setVisibility(8);
                return;
            }
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
            recyclerView2.setVisibility(8);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.tvError);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "tvError");
            appCompatTextView2.setVisibility(0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "$this$any");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // Keeps this fragment object, with videos, adsManager and pendingAds, across
            // configuration changes; only the view is inflated again.
            setRetainInstance(true);
            return layoutInflater.inflate(R.layout.fragment_downloads, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    /**
     * Returns the view with this id under the fragment's view, caching lookups by id. When there is
     * no view, nothing is cached and null is returned. A null lookup is stored but looked up again
     * on the next call.
     */
    public View findCachedView(int id) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null) {
                view = null;
            } else {
                view = view3.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
            }
        } else {
            view = view2;
        }
        return view;
    }

    // Clears the cached views once the view is destroyed
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // The cached views belong to the destroyed layout; without clearing, findCachedView
            // would return them after a new view is created.
            hashMap.clear();
        }
    }

    /**
     * The ads manager is created, requesting 5 ads, only when the native ad id is non-empty. Otherwise it
     * stays null and no placeholders are ever added.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            if (!TextUtils.isEmpty(AppHolder.app.getNativeAdId())) {
                FragmentActivity activity = getActivity();
                String placementId = AppHolder.app.getNativeAdId();
                this.adsManager = new NativeAdsManager(activity, placementId, 5);
            }
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            Context context = getContext();
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            FragmentActivity requiredActivity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(requiredActivity, "requireActivity()");
            List<DownloadVideoModel> list = this.videos;
            NativeAdsManager nativeAdsManager = this.adsManager;
            // adsManager may be null here and is passed on as is.
            this.adapter = new DownloadVideoAdapter(requiredActivity, list, nativeAdsManager, this);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
            recyclerView2.setAdapter(this.adapter);
            ((RecyclerView) findCachedView(R.id.recyclerView)).addOnScrollListener(new GlideScrollListener());
            // The first load passes false; ReloadVideosRunnable passes true.
            loadVideos(false);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    public static final DownloadsFragment newInstance() {
        return new DownloadsFragment();
    }

    /**
     * Static accessors used by LoadVideosTask and AdsLoadListener. Both return null before
     * onViewCreated, and getAdsManager also returns null when no native ad id is set.
     */
    public static final DownloadVideoAdapter getAdapter(DownloadsFragment downloadsFragment) {
        return downloadsFragment.adapter;
    }

    public static final NativeAdsManager getAdsManager(DownloadsFragment downloadsFragment) {
        return downloadsFragment.adsManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK; only request code 1001 with that result reloads,
        // after 500 ms.
        if (resultCode == -1 && requestCode == 1001) {
            new Handler().postDelayed(new ReloadVideosRunnable(this), 500);
        }
    }

    /**
     * AdsLoadListener calls this to count down after each ad load while pendingAds is above zero.
     */
    public final void setPendingAds(int pendingAds) {
        this.pendingAds = pendingAds;
    }
}
