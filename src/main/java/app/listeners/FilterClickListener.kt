/*
 * Applies the sort choices from a filter dialog and rebuilds the downloads list. A click reads the
 * four radio buttons into the HomeActivity's sort type and order. It then re-sorts the downloads
 * fragment's videos in place and inserts placeholder entries into the list. Finally it refreshes
 * the adapter and dismisses the dialog.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import com.video.downloader.facebook.R
import app.ads2.FileUtils
import app.model.video.DownloadVideoModel
import androidx.appcompat.app.AppCompatDialog
import com.video.downloader.facebook.activity.HomeActivity

class FilterClickListener(private val activity: HomeActivity, private val rootView: AppCompatDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        // The non-null assertion throws if the dialog's layout has no such button; a type or order
        // that is not checked leaves the activity's earlier value in place.
        val sizeSelect = rootView.findViewById<AppCompatRadioButton>(R.id.rbSize)?.isChecked!!
        if (sizeSelect) {
            // Type 1 is size and type 2 is date; for the order, 1 is ascending and 2 is
            // descending.
            activity.setSortType(1)
        }

        val dateSelect = rootView.findViewById<AppCompatRadioButton>(R.id.rbDate)?.isChecked!!
        if (dateSelect) {
            activity.setSortType(2)
        }

        val ascendingSelect = rootView.findViewById<AppCompatRadioButton>(R.id.rbAsending)?.isChecked!!
        if (ascendingSelect) {
            activity.setSortOrder(1)
        }

        val descendingSelect = rootView.findViewById<AppCompatRadioButton>(R.id.rbDescending)?.isChecked!!
        if (descendingSelect) {
            activity.setSortOrder(2)
        }

        val downloadsFragment = HomeActivity.getDownloadsFragment(activity)
        if (downloadsFragment != null) {
            // Entries without a file are removed before sorting, so only file-backed videos are
            // sorted and placeholders are re-added afterwards.
            downloadsFragment.videos.removeAll { it.file == null }
            val sortType = (downloadsFragment.activity as HomeActivity).getSortType()
            val sortOrder = (downloadsFragment.activity as HomeActivity).getSortOrder()
            if (downloadsFragment.videos.isNotEmpty()) {
                val list: MutableList<DownloadVideoModel>
                // Size ascending uses comparator 2, size descending uses 0, date ascending uses 3
                // and date descending uses 1; any other combination keeps the current order.
                if (sortType == 1 && sortOrder == 1) {
                    list = downloadsFragment.videos.sortedWith(SortComparator(2)) as MutableList<DownloadVideoModel>
                } else if (sortType == 1 && sortOrder == 2) {
                    list = downloadsFragment.videos.sortedWith(SortComparator(0)) as MutableList<DownloadVideoModel>
                } else if (sortType == 2 && sortOrder == 1) {
                    list = downloadsFragment.videos.sortedWith(SortComparator(3)) as MutableList<DownloadVideoModel>
                } else if (sortType == 2 && sortOrder == 2) {
                    list = downloadsFragment.videos.sortedWith(SortComparator(1)) as MutableList<DownloadVideoModel>
                } else {
                    list = downloadsFragment.videos.toMutableList()
                }

                // Clearing and refilling the same list keeps the fragment's list instance, which
                // the adapter reads on refresh.
                downloadsFragment.videos.clear()
                downloadsFragment.videos.addAll(list)
                // With 15 or fewer videos, a single placeholder entry is appended at the end.
                if (downloadsFragment.videos.size <= 15) {
                    downloadsFragment.videos.add(DownloadVideoModel(null, null, true))
                } else {

                    // One placeholder goes after every full block of 15 videos, e.g. 40 videos
                    // give 40 / 15 = 2.
                    val count = downloadsFragment.videos.size / 15
                    val ads = if (count == 0) 1 else count

                    // The number of inserted placeholders is recorded on the fragment.
                    downloadsFragment.pendingAds = ads
                    // For 40 videos, index 1 inserts at 15 and index 2 inserts at 15 * 2 + 1 = 31,
                    // which is after the first 30 videos.
                    for (index in 1..ads) {
                        // each ad inserted before shifts the next position by one
                        val position = (15 * index) + (index - 1)
                        downloadsFragment.videos.add(position , DownloadVideoModel(null, null, true))
                    }
                }
            } else {
                ((downloadsFragment.activity as HomeActivity).findCachedViewById(R.id.ivFilter) as AppCompatImageView).visibility = View.GONE
            }
            // Refreshes the adapter after the list has been rebuilt.
            downloadsFragment.adapter?.notifyDataSetChanged()
        }
        // The dialog closes even when no downloads fragment is found.
        FileUtils.dismissDialog(rootView)
    }
}
