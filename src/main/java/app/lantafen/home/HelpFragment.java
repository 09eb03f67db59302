/*
 * Shows the static help layout in a fragment that keeps its instance across configuration changes.
 * viewCache is emptied when the view is destroyed, and newInstance just calls the no-argument
 * constructor without an arguments bundle.
 */
package app.lantafen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import com.video.downloader.facebook.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HelpFragment extends Fragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // Retaining keeps the same fragment object across configuration changes; only the view
            // is inflated again.
            setRetainInstance(true);
            return layoutInflater.inflate(R.layout.fragment_help, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final HelpFragment newInstance() {
        return new HelpFragment();
    }
}
