package app.listeners;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Progress callbacks for the reverse step. On success it starts compression of the reversed file.
 */
public final class ReverseProgressListener extends g.a.a.c_2 {
    public final EditVideoActivity activity;
    public final float duration;
    public final boolean playOnStart;

    public ReverseProgressListener(EditVideoActivity editVideoActivity, float duration, boolean playOnStart) {
        this.activity = editVideoActivity;
        this.duration = duration;
        this.playOnStart = playOnStart;
    }

    @Override
    public void a(String str) {
        if (str == null) {
            f.b.b.d_2.a();
            throw null;
        }
        FileUtils.logMessage(str);
        EditVideoActivity.callResetPlayback(this.activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.clFailed);
        f.b.b.d_2.a((Object) constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);
        // On failure the trim, final and flip outputs are deleted.
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(this.activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFlipOutputPath(this.activity));
    }

    @Override
    public void b(String str) {
        FileUtils.logMessage("REVERSE PROGRESS: " + str);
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
        // Parts that are zero or negative count as zero. For example, 00:00:45 gives 45 s.
        float parseFloat = (!TextUtils.isEmpty(str5) && Float.parseFloat(str5) > 0) ? Float.parseFloat(str5) : 0.0f;
        float parseFloat2 = (!TextUtils.isEmpty(str4) && Float.parseFloat(str4) > 0) ? ((float) 60) * Float.parseFloat(str4) : 0.0f;

        if (!TextUtils.isEmpty(str3) && Float.parseFloat(str3) > 0) {
            f2 = ((Float.parseFloat(str3) * ((float) 60)) * ((float) 60));
        }

        // The cast truncates: 45 s of 60 s gives 75. A zero duration yields Infinity, clamped to
        // 100, or NaN, cast to 0.
        int progress = (int) ((parseFloat + parseFloat2 + f2) / this.duration * 100.0f);
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.pbReverseLoading);
        f.b.b.d_2.a((Object) progressBar, "pbReverseLoading");
        progressBar.setProgress(progress);
    }

    @Override
    public void c(String str) {
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.pbReverseLoading);
        f.b.b.d_2.a((Object) progressBar, "pbReverseLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.tvReverseLoadingDone);
        f.b.b.d_2.a((Object) textView, "tvReverseLoadingDone");
        textView.setVisibility(0);
        // The reverse result is read from the flip output path and passed on to compression.
        String flipOutputPath = EditVideoActivity.getFlipOutputPath(this.activity);
        if (flipOutputPath == null) {
            f.b.b.d_2.a();
            throw null;
        }
        EditVideoActivity.callApplyCompression(this.activity, flipOutputPath, false);
    }

    @Override
    public void onStart() {
        if (this.playOnStart) {
            EditVideoActivity.callPausePreview(this.activity);
        }
    }
}
