/*
 * Forwards a click on an edit-video row to the hosting EditVideoActivity, passing the row's
 * adapter and its current adapter position.
 */
package app.download.ui

import android.view.View
import com.video.downloader.facebook.activity.EditVideoActivity

class ActionClickListener (private val holder: EditVideoAdapter.EditVideoViewHolder): View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = holder.adapter
        (adapter.activity as EditVideoActivity).onItemClicked(adapter, holder.adapterPosition)
    }
}
