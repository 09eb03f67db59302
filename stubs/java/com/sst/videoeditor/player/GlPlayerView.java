/*
 * Stand-in for the GL player view (a renderer, not served): it shows the player's video on a plain
 * surface and keeps the filter group it is given without drawing it.
 */
package com.sst.videoeditor.player;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sst.videoeditor.filter.GlFilterGroup;

public class GlPlayerView extends SurfaceView {
    public SimpleExoPlayer player;
    public GlFilterGroup filter;

    public GlPlayerView(Context context) {
        super(context);
    }

    public void setExoPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(this);
        }
    }

    public void setGlFilter(GlFilterGroup filter) {
        this.filter = filter;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
