/*
 * Follows the reverse command and drives the reverse progress bar from the time= field of its
 * progress lines. The reported time becomes a percentage of the duration, clamped to 0 to 100. A
 * failure resets playback and shows the failure panel. Success fills the bar and shows the reverse
 * done label. CombineDoneTask starts this step through callApplyReverse on the final output.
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

public final class ReverseProgressListener extends CommandResponseHandler {
    public final EditVideoActivity activity;
    /**
     * Length in seconds, used as the divisor for the percentage.
     */
    public final float duration;
    /**
     * When true, onStart pauses the preview.
     */
    public final boolean playOnStart;

    public ReverseProgressListener(EditVideoActivity editVideoActivity, float duration, boolean playOnStart) {
        this.activity = editVideoActivity;
        this.duration = duration;
        this.playOnStart = playOnStart;
    }

    @Override
    public void onFailure(String str) {
        // A null message throws through the Kotlin check before any logging or cleanup.
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        FileUtils.logMessage(str);
        // Playback is reset before the failure panel appears and before any file is deleted.
        EditVideoActivity.callResetPlayback(this.activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(R.id.clFailed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);
        // On failure the trim, final and reverse outputs are deleted.
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getReverseOutputPath(this.activity));
    }

    @Override
    public void onProgress(String str) {
        // The raw line is logged first, so empty lines and lines without a time still reach the
        // log.
        FileUtils.logMessage("REVERSE PROGRESS: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        if (!kotlin.text.StringsKt.contains(str, "time=", false)) {
            return;
        }
        // Reads the "time=hh:mm:ss" field and turns it into a percentage of the duration
        String str2 = (String) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split(str, new String[]{"time="}, false, 0).get(1), new String[]{" "}, false, 0).get(0), new String[]{"."}, false, 0).get(0);
        // A time not yet known, such as "time=N/A", leaves the bar as it is.
        if (!str2.matches("-?\\d+:\\d+:\\d+")) {
            return;
        }
        // Each part is read by splitting again; for 01:02:03 the parts are 01, 02 and 03, and
        // 01:02:03.75 still yields 03 because the fraction was cut at the dot.
        String str3 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(0);
        String str4 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(1);
        String str5 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(2);

        float f2 = 0.0f;
        // Zero or negative parts add nothing; 00:02:30 totals 30 + 120 = 150 seconds.
        float parseFloat = (!TextUtils.isEmpty(str5) && Float.parseFloat(str5) > 0) ? Float.parseFloat(str5) : 0.0f;
        float parseFloat2 = (!TextUtils.isEmpty(str4) && Float.parseFloat(str4) > 0) ? ((float) 60) * Float.parseFloat(str4) : 0.0f;

        if (!TextUtils.isEmpty(str3) && Float.parseFloat(str3) > 0) {
            f2 = ((Float.parseFloat(str3) * ((float) 60)) * ((float) 60));
        }

        // With a duration of 300, 150 seconds gives 50. A zero duration yields NaN or infinity,
        // which the cast and the clamps map to 0 or 100.
        int progress = (int) ((parseFloat + parseFloat2 + f2) / this.duration * 100.0f);
        // The cap holds the bar at 100 when the reported time passes the stored duration.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbReverseLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbReverseLoading");
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(String str) {
        // Success sets the bar to 100 whatever the last parsed value was.
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbReverseLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbReverseLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) this.activity.findCachedViewById(R.id.tvReverseLoadingDone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvReverseLoadingDone");
        textView.setVisibility(0);
        // The reverse result is read from the reverse output path and passed on to compression.
        String reverseOutputPath = EditVideoActivity.getReverseOutputPath(this.activity);
        // A null reverse path makes the Kotlin check throw before compression starts.
        if (reverseOutputPath == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        EditVideoActivity.callApplyCompression(this.activity, reverseOutputPath, false);
    }

    @Override
    public void onStart() {
        // The preview is paused only when playOnStart was set.
        if (this.playOnStart) {
            EditVideoActivity.callPausePreview(this.activity);
        }
    }
}
