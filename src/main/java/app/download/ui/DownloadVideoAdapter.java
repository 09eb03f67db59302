/*
 * Feeds a RecyclerView grid of downloaded video files mixed with Facebook native ads. Each
 * videoList entry is either a video with a file or an ad slot flagged isAd. getItemViewType turns
 * that flag into one of two holder types, and onCreateViewHolder inflates each type as a square
 * cell sized from half the screen width. An ad slot with no stored ad takes the next ad from the
 * NativeAdsManager on its first bind and writes it back into the list. Tapping a video cell opens
 * VideoItemClickListener's dialog, which uses this adapter's activity, videoList and
 * downloadFragment.
 */
package app.download.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.ads2.FileUtils;

import app.lantafen.home.DownloadsFragment;
import app.model.video.DownloadVideoModel;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.video.downloader.facebook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DownloadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never assigned, so it keeps the int default 0, which differs from typeAd's 1;
     * onCreateViewHolder treats any type other than typeAd as a video row.
     */
    public int typeVideo;
    public final int typeAd = 1;
    public Activity activity;
    /**
     * Shared by the holders, the click listeners and the delete action, all of which index it by
     * adapter position, so its order must match the displayed rows; binding can also replace ad
     * entries in place.
     */
    public List<DownloadVideoModel> videoList;
    public NativeAdsManager adsManager;
    public DownloadsFragment downloadFragment;
    public int margin;
    public int itemSize;

    public DownloadVideoAdapter(Activity activity, List<DownloadVideoModel> videoList, NativeAdsManager adsManager, DownloadsFragment downloadFragment) {
        this.activity = activity;
        this.videoList = videoList;
        this.adsManager = adsManager;
        this.downloadFragment = downloadFragment;
        this.margin = activity.getResources().getDimensionPixelSize(R.dimen.margin_5);
        // A cell is half the screen width minus two margins, for two columns; for example, a 1080
        // px screen with a 10 px margin gives 1080 / 2 - 20 = 520 px.
        this.itemSize = (FileUtils.getScreenWidth(this.activity) / 2) - (this.margin * 2);
        // the result is not used
        activity.getResources().getDimensionPixelSize(R.dimen.margin_60);
    }

    @Override
    public int getItemViewType(int position) {
        if(videoList.get(position).isAd)
            return typeAd;
        return typeVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stays null for video rows and for ad rows where no usable ad could be found, which leads
        // to the cleared-ad branch below.
        NativeAd ad = null;
        if(viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) viewHolder;

            // Video rows need a non-null file here; size and date are read from disk at bind time,
            // and File.lastModified returns 0 when the file is missing.
            File file = videoList.get(position).file;

            Glide.with(activity).load(file).into(videoHolder.thumbnail);

            videoHolder.sizeText.setText(FileUtils.INSTANCE.formatFileSize(file));
            Date date = new Date(file.lastModified());
            videoHolder.modifiedDateText.setText(FileUtils.INSTANCE.formatDateTime(date));
        } else if (viewHolder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            // A stored ad is reused, so scrolling back to this slot shows the same ad and does not
            // draw another one from the manager.
            if(videoList.get(position).nativeAd != null) {
                ad = videoList.get(position).nativeAd;
            } else {
                if(adsManager == null)
                    FileUtils.logMessage("Ad is invalidated!");
                else {
                    ad = adsManager.nextNativeAd();
                    if (ad == null || ad.isAdInvalidated())
                        FileUtils.logMessage("Ad is invalidated!");
                    else  {
                        // Caching the ad in a new model keeps it for this position; the null file
                        // and the true isAd flag keep the entry an ad row.
                        videoList.set(position, new DownloadVideoModel(null, ad, true));
                    }
                }
            }
            // Emptied before either branch, so a recycled cell never keeps the previous ad's
            // AdOptionsView, and cells without an ad show no options view.
            adHolder.adChoicesContainer.removeAllViews();

            if (ad != null) {
                adHolder.titleText.setText(ad.getAdvertiserName());
                adHolder.bodyText.setText(ad.getAdBodyText());
                adHolder.socialContextText.setText(ad.getAdSocialContext());
                adHolder.sponsoredLabel.setText(R.string.Sponsored);
                adHolder.callToActionButton.setText(ad.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the square cell's layout
                // does not shift.
                adHolder.callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adHolder.nativeAdLayout);
                adHolder.adChoicesContainer.addView(adOptionsView, 0);

                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.iconView);
                clickableViews.add(adHolder.mediaView);
                clickableViews.add(adHolder.callToActionButton);

                // Only the icon, the media view and the call-to-action button are registered as
                // clickable; the title and body texts are not in the list.
                ad.registerViewForInteraction(adHolder.nativeAdLayout, adHolder.mediaView, adHolder.iconView, clickableViews);
            } else {
                // A recycled cell drops the texts of the ad it showed before.
                adHolder.titleText.setText(null);
                adHolder.bodyText.setText(null);
                adHolder.socialContextText.setText(null);
                adHolder.callToActionButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value other than typeAd, including typeVideo's 0, falls through to the video layout.
        if(viewType == typeAd) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_native_ad, parent, false
            );
            return new NativeAdViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_download_video, parent, false
        );
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Finds the ad views once for each inflated cell and forces the ad container into the same
     * itemSize square as the video thumbnails, so ads and videos line up in the grid.
     */
    private final class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout adContainer;
        public final LinearLayout adChoicesContainer;
        public final TextView titleText;
        public final TextView bodyText;
        public final TextView socialContextText;
        public final TextView sponsoredLabel;
        public final Button callToActionButton;
        public final NativeAdLayout nativeAdLayout;
        public final MediaView mediaView;
        public final MediaView iconView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.llNativeAd);
            this.adContainer = (LinearLayout) findViewById;

            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            titleText = itemView.findViewById(R.id.native_ad_title);
            bodyText = itemView.findViewById(R.id.native_ad_body);
            socialContextText = itemView.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = itemView.findViewById(R.id.native_ad_call_to_action);

            nativeAdLayout = itemView.findViewById(R.id.nativeAdLayout);
            iconView = itemView.findViewById(R.id.native_ad_icon);
            mediaView = itemView.findViewById(R.id.native_ad_media);

            // These are FrameLayout params, so llNativeAd is expected to sit directly inside a
            // FrameLayout in row_native_ad.
            adContainer.setLayoutParams(
                    new FrameLayout.LayoutParams(itemSize, itemSize)
            );
        }
    }

    /**
     * An inner class, so it reads itemSize from the adapter; the thumbnail is made square, and
     * taps on mainLayout go to VideoItemClickListener.
     */
    final class VideoViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, reached by the click listeners
        public final DownloadVideoAdapter adapter = DownloadVideoAdapter.this;
        public final AppCompatImageView thumbnail;
        public final LinearLayout mainLayout;
        public final AppCompatTextView sizeText;
        public final AppCompatTextView modifiedDateText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.llMain);
            this.mainLayout = (LinearLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ivImage);
            this.thumbnail = (AppCompatImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tvSize);
            this.sizeText = (AppCompatTextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tvModifiedDate);
            this.modifiedDateText = (AppCompatTextView) findViewById4;
            this.thumbnail.setLayoutParams(
                    new FrameLayout.LayoutParams(itemSize, itemSize)
            );
            // One listener is made per holder, once at inflation; it looks up the position only
            // when tapped, so a recycled holder needs no new listener.
            this.mainLayout.setOnClickListener(new VideoItemClickListener(this));
        }
    }
}
