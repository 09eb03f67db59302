package app.lantafen.home;

import android.content.DialogInterface;

import app.ads2.FileUtils;

/**
 * The WATCH (0) and DOWNLOAD (1) buttons of the caught-video dialog. WATCH is given the file name
 * then the url; DOWNLOAD the url then the file name.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int which;
    public final HomeFragment.VideoJsBridge bridge;
    public final String first;
    public final String second;

    public DialogChoiceListener(int which, HomeFragment.VideoJsBridge bridge, String first, String second) {
        this.which = which;
        this.bridge = bridge;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (which == 0) {
            FileUtils.openVideo(bridge.getFragment().requireActivity(), second, first);
        } else {
            bridge.getFragment().downloadVideo(first, second);
        }
    }
}
