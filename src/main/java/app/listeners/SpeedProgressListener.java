/*
 * Tracks the speed command and finishes the whole edit when it succeeds. Progress lines are parsed
 * the same way as in the reverse and compress listeners, but against a long duration. On success,
 * only files whose paths differ from the speed output are removed. The speed output is then saved
 * through FileUtils.saveEditedVideo, the progress panel is swapped for the success panel, and the
 * activity result is set.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.downloader.facebook.R;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

import ffmpeg.CommandResponseHandler;

/**
 * Progress callbacks for the speed step. On success it saves the speed output as the edited video
 * and reports RESULT_OK, which ends the edit chain.
 */
public final class SpeedProgressListener extends CommandResponseHandler {
    public final EditVideoActivity activity;
    /**
     * Total length in seconds, held as a long and converted to float only for the division.
     */
    public final long duration;
    /**
     * When true, onStart pauses the preview.
     */
    public final boolean playOnStart;

    /**
     * j is the duration and z is the playOnStart flag.
     */
    public SpeedProgressListener(EditVideoActivity activity, long j, boolean z) {
        this.activity = activity;
        this.duration = j;
        this.playOnStart = z;
    }

    @Override
    public void onFailure(String str) {
        // A null message throws through the Kotlin check, so nothing is logged or deleted for it.
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Any failure deletes all five intermediate outputs, including the speed one, and shows
        // the failure panel.
        FileUtils.logMessage(str);
        EditVideoActivity.callResetPlayback(this.activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(R.id.clFailed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getReverseOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getCompressOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getSpeedOutputPath(this.activity));
    }

    @Override
    public void onProgress(String str) {
        // Logging happens before the empty check, so every line, blank or not, is recorded.
        FileUtils.logMessage("SPEED PROGRESS: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Only lines carrying time= can move the bar.
        if (!kotlin.text.StringsKt.contains(str, "time=", false)) {
            return;
        }
        // Reads the "time=hh:mm:ss" field and turns it into a percentage of the duration
        String str2 = (String) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split(str, new String[]{"time="}, false, 0).get(1), new String[]{" "}, false, 0).get(0), new String[]{"."}, false, 0).get(0);
        // A time not yet known, such as "time=N/A", leaves the bar as it is.
        if (!str2.matches("-?\\d+:\\d+:\\d+")) {
            return;
        }
        // After the dot is cut, 00:00:45.80 has become 00:00:45, so the parts are 00, 00 and 45.
        String str3 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(0);
        String str4 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(1);
        String str5 = (String) kotlin.text.StringsKt.split(str2, new String[]{":"}, false, 0).get(2);

        float f2 = 0.0f;
        // Parts that are zero or negative count as zero. For example, 01:02:03 gives 3 + 120 +
        // 3600 = 3723 s.
        float parseFloat = (!TextUtils.isEmpty(str5) && Float.parseFloat(str5) > 0) ? Float.parseFloat(str5) : 0.0f;
        float parseFloat2 = (!TextUtils.isEmpty(str4) && Float.parseFloat(str4) > 0) ? ((float) 60) * Float.parseFloat(str4) : 0.0f;

        if (!TextUtils.isEmpty(str3) && Float.parseFloat(str3) > 0) {
            f2 = ((Float.parseFloat(str3) * ((float) 60)) * ((float) 60));
        }

        // With a duration of 90, 45 seconds gives 50. A zero duration gives NaN or infinity, which
        // the cast and the clamps turn into 0 or 100.
        int progress = (int) ((parseFloat + parseFloat2 + f2) / ((float) this.duration) * 100.0f);
        // Times past the duration are capped at 100.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbSpeedLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbSpeedLoading");
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(String str) {
        // Success forces the bar to 100 regardless of the last parsed progress.
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedViewById(R.id.pbSpeedLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbSpeedLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) this.activity.findCachedViewById(R.id.tvSpeedLoadingDone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvSpeedLoadingDone");
        textView.setVisibility(0);

        // Each intermediate path is compared with the speed output before deletion, because that
        // file is saved below and must survive.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(EditVideoActivity.getSpeedOutputPath(this.activity), EditVideoActivity.getTrimOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(EditVideoActivity.getSpeedOutputPath(this.activity), EditVideoActivity.getFinalOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(EditVideoActivity.getSpeedOutputPath(this.activity), EditVideoActivity.getReverseOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getReverseOutputPath(this.activity));
        }
        // For example, if the compress and speed paths name the same file, this check fails and
        // that file stays. areEqual also treats two null paths as equal, so nothing is deleted for
        // such a pair.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(EditVideoActivity.getSpeedOutputPath(this.activity), EditVideoActivity.getCompressOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getCompressOutputPath(this.activity));
        }
        // The host activity is passed, with the speed path, to saveEditedVideo.
        Activity hostActivity = EditVideoActivity.getHostActivity(this.activity);
        String speedOutputPath = EditVideoActivity.getSpeedOutputPath(this.activity);
        // A null speed path throws before anything is saved, but only after the other
        // intermediates have already been removed.
        if (speedOutputPath == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The result is saved before the progress panel is hidden and the success panel is shown.
        FileUtils.saveEditedVideo(hostActivity, speedOutputPath);
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedViewById(R.id.llProgress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "llProgress");
        linearLayout.setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(R.id.clSuccess);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "clSuccess");
        constraintLayout.setVisibility(0);
        // The activity result is set last, after the success panel is visible.
        this.activity.setResult(-1);
    }

    @Override
    public void onStart() {
        // The preview is paused at start only when playOnStart is true.
        if (this.playOnStart) {
            EditVideoActivity.callPausePreview(this.activity);
        }
    }
}
