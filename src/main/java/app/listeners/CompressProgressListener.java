/*
 * Follows the compression command and drives the compress progress bar from the time= field of its
 * progress lines. onStart may pause the preview, and onProgress turns each reported time into a
 * percentage of the known duration. onFailure resets playback, shows the failure panel and cleans
 * up. onSuccess fills the bar and passes the compress output path to callFinishEdit.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.downloader.facebook.R;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

import ffmpeg.CommandResponseHandler;

public final class CompressProgressListener extends CommandResponseHandler {
    public final EditVideoActivity activity;
    /**
     * Total length in seconds, the divisor of the percentage; the parsed time is also in seconds.
     */
    public final float duration;
    /**
     * When true, onStart pauses the preview.
     */
    public final boolean playOnStart;

    public CompressProgressListener(EditVideoActivity editVideoActivity, float duration, boolean playOnStart) {
        this.activity = editVideoActivity;
        this.duration = duration;
        this.playOnStart = playOnStart;
    }

    @Override
    public void onFailure(String str) {
        // A null message makes the Kotlin check throw before anything is logged, reset or deleted.
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        FileUtils.logMessage(str);
        EditVideoActivity.callResetPlayback(this.activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(R.id.clFailed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);
        // On failure the trim, final, reverse and compress outputs are deleted; the speed stage has
        // not run yet.
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getReverseOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getCompressOutputPath(this.activity));
    }

    @Override
    public void onProgress(String str) {
        // Every line is logged, even an empty one, before any filtering.
        FileUtils.logMessage("Compress PROGRESS: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Lines without a time= field leave the bar unchanged.
        if (!kotlin.text.StringsKt.contains(str, "time=", false)) {
            return;
        }
        // Reads the "time=hh:mm:ss" field and turns it into a percentage of the duration
        String str2 = (String) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split(str, new String[]{"time="}, false, 0).get(1), new String[]{" "}, false, 0).get(0), new String[]{"."}, false, 0).get(0);
        // A time not yet known, such as "time=N/A", leaves the bar as it is.
        if (!str2.matches("-?\\d+:\\d+:\\d+")) {
            return;
        }
        // The three colon-separated parts are hours, minutes and seconds; fractional seconds were
        // already cut off at the dot, so time=00:01:30.50 gives 00, 01 and 30.
        String str3 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(0);
        String str4 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(1);
        String str5 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(2);

        float f2 = 0.0f;
        // Zero or negative parts count as zero, so a leading minus sign never lowers the total;
        // 00:01:30 gives 30 + 60 = 90 seconds.
        float parseFloat = (!TextUtils.isEmpty(str5) && Float.parseFloat(str5) > 0) ? Float.parseFloat(str5) : 0.0f;
        float parseFloat2 = (!TextUtils.isEmpty(str4) && Float.parseFloat(str4) > 0) ? ((float) 60) * Float.parseFloat(str4) : 0.0f;

        if (!TextUtils.isEmpty(str3) && Float.parseFloat(str3) > 0) {
            f2 = ((Float.parseFloat(str3) * ((float) 60)) * ((float) 60));
        }

        // With a duration of 180, 90 seconds gives 50. A zero duration makes the quotient NaN or
        // infinite, which the cast and the clamps below turn into 0 or 100.
        int progress = (int) ((parseFloat + parseFloat2 + f2) / this.duration * 100.0f);
        // The cap keeps the bar at 100 when the reported time runs past the stored duration.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbCompressLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbCompressLoading");
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(String str) {
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbCompressLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbCompressLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) this.activity.findCachedViewById(R.id.tvCombineLoadingDone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvCombineLoadingDone");
        textView.setVisibility(0);
        // A null compress path makes the Kotlin check throw before callFinishEdit is called.
        String compressOutputPath = EditVideoActivity.getCompressOutputPath(this.activity);
        if (compressOutputPath == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        EditVideoActivity.callFinishEdit(this.activity, compressOutputPath, false);
    }

    @Override
    public void onStart() {
        // Only a listener built with playOnStart set pauses the preview when the command starts.
        if (this.playOnStart) {
            EditVideoActivity.callPausePreview(this.activity);
        }
    }
}
