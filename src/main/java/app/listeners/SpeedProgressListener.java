package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Progress callbacks for the speed step. On success it opens the rotate output and reports
 * RESULT_OK, which ends the edit chain.
 */
public final class SpeedProgressListener extends g.a.a.c_2 {
    public final EditVideoActivity activity;
    public final long duration;
    public final boolean playOnStart;

    public SpeedProgressListener(EditVideoActivity activity, long j, boolean z) {
        this.activity = activity;
        this.duration = j;
        this.playOnStart = z;
    }

    @Override
    public void a(String str) {
        if (str == null) {
            f.b.b.d_2.a();
            throw null;
        }
        // Any failure deletes all five intermediate outputs, including the rotate one, and shows
        // the failure panel.
        FileUtils.logMessage(str);
        EditVideoActivity.callResetPlayback(this.activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.clFailed);
        f.b.b.d_2.a((Object) constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFlipOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getCompressOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getRotateOutputPath(this.activity));
    }

    @Override
    public void b(String str) {
        FileUtils.logMessage("SPEED PROGRESS: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str == null) {
            f.b.b.d_2.a();
            throw null;
        }
        if (!f.f.i_2.a(str, "time=", false, 2)) {
            return;
        }
        // Reads the "time=hh:mm:ss" field and turns it into a percentage of the duration
        String str2 = (String) f.f.i_2.a((CharSequence) f.f.i_2.a((CharSequence) f.f.i_2.a(str, new String[]{"time="}, false, 0, 6).get(1), new String[]{" "}, false, 0, 6).get(0), new String[]{"."}, false, 0, 6).get(0);
        String str3 = (String) f.f.i_2.a(str2, new String[]{":"}, false, 0, 6).get(0);
        String str4 = (String) f.f.i_2.a(str2, new String[]{":"}, false, 0, 6).get(1);
        String str5 = (String) f.f.i_2.a(str2, new String[]{":"}, false, 0, 6).get(2);

        float f2 = 0.0f;
        // Parts that are zero or negative count as zero, and a non-numeric part makes parseFloat
        // throw NumberFormatException. For example, 01:02:03 gives 3 + 120 + 3600 = 3723 s.
        float parseFloat = (!TextUtils.isEmpty(str5) && Float.parseFloat(str5) > 0) ? Float.parseFloat(str5) : 0.0f;
        float parseFloat2 = (!TextUtils.isEmpty(str4) && Float.parseFloat(str4) > 0) ? ((float) 60) * Float.parseFloat(str4) : 0.0f;

        if (!TextUtils.isEmpty(str3) && Float.parseFloat(str3) > 0) {
            f2 = ((Float.parseFloat(str3) * ((float) 60)) * ((float) 60));
        }

        // duration must be in seconds because the parsed time is summed in seconds. For example,
        // 3723 s of 7446 s gives 50. A zero duration yields Infinity, which is clamped to 100, or
        // NaN, which casts to 0.
        int progress = (int) ((parseFloat + parseFloat2 + f2) / ((float) this.duration) * 100.0f);
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.pbSpeedLoading);
        f.b.b.d_2.a((Object) progressBar, "pbSpeedLoading");
        progressBar.setProgress(progress);
    }

    @Override
    public void c(String str) {
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.pbSpeedLoading);
        f.b.b.d_2.a((Object) progressBar, "pbSpeedLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.tvSpeedLoadingDone);
        f.b.b.d_2.a((Object) textView, "tvSpeedLoadingDone");
        textView.setVisibility(0);

        // Each intermediate path is compared with the rotate output before deletion, because that
        // file is opened below and must survive.
        if (!f.b.b.d_2.a((Object) EditVideoActivity.getRotateOutputPath(this.activity), (Object) EditVideoActivity.getTrimOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        }
        if (!f.b.b.d_2.a((Object) EditVideoActivity.getRotateOutputPath(this.activity), (Object) EditVideoActivity.getFinalOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        }
        if (!f.b.b.d_2.a((Object) EditVideoActivity.getRotateOutputPath(this.activity), (Object) EditVideoActivity.getFlipOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getFlipOutputPath(this.activity));
        }
        if (!f.b.b.d_2.a((Object) EditVideoActivity.getRotateOutputPath(this.activity), (Object) EditVideoActivity.getCompressOutputPath(this.activity))) {
            FileUtils.deleteFileByPath(EditVideoActivity.getCompressOutputPath(this.activity));
        }
        Activity hostActivity = EditVideoActivity.getHostActivity(this.activity);
        String rotateOutputPath = EditVideoActivity.getRotateOutputPath(this.activity);
        if (rotateOutputPath == null) {
            f.b.b.d_2.a();
            throw null;
        }
        // The result is opened before the progress panel is hidden and the success panel is shown.
        FileUtils.openVideoPath(hostActivity, rotateOutputPath);
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedView(ViewIds.llProgress);
        f.b.b.d_2.a((Object) linearLayout, "llProgress");
        linearLayout.setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.clSuccess);
        f.b.b.d_2.a((Object) constraintLayout, "clSuccess");
        constraintLayout.setVisibility(0);
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1);
    }

    @Override
    public void onStart() {
        // The preview is paused only when the flag given at construction is set.
        if (this.playOnStart) {
            EditVideoActivity.callPausePreview(this.activity);
        }
    }
}
