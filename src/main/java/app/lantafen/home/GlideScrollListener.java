/*
 * Pauses Glide image requests for the list's context while the RecyclerView is dragging or
 * settling, and resumes them once it is idle (state 0 is SCROLL_STATE_IDLE). A null view throws.
 */
package app.lantafen.home;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class GlideScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView != null) {
            if (newState != 0) {
                Glide.with(recyclerView.getContext()).pauseRequests();
            } else {
                Glide.with(recyclerView.getContext()).resumeRequests();
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        }
    }
}
