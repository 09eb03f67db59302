package app.lantafen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.m.a.h_2;
import com.video.downloader.facebook.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static help screen. Nothing in this class fills viewCache.
 */
public final class HelpFragment extends h_2 {
    public HashMap viewCache;

    /**
     * Inflates fragment_help without attaching to the container. A null inflater throws.
     */
    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            this.E = true;
            return layoutInflater.inflate(R.layout.fragment_help, viewGroup, false);
        }
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void y() {
        // Empties viewCache only if one was created.
        this.I = true;
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final HelpFragment newInstance() {
        return new HelpFragment();
    }
}
