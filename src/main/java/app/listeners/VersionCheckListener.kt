/*
 * Reads the minimum supported Android version from a Firestore query and shows an update dialog
 * when it exceeds the built-in version 11.
 */
package app.listeners

import app.ads2.FileUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.video.downloader.facebook.activity.HomeActivity

class VersionCheckListener(private val activity: HomeActivity): OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(result: QuerySnapshot) {
        // The minimum stays 11 unless a document with id "Android" holds minVersionSupport.
        var minVersion = 11L
        val prevVersion = 11L
        for ((index, document) in result.withIndex()) {
            val value = document.data
            if (document.id.equals("Android") && value.containsKey("minVersionSupport")) {
                val version = value["minVersionSupport"] as Long
                minVersion = version
            }

            // The comparison runs only after the last document, so the dialog appears at most
            // once. For example, minVersionSupport 12 gives 11 < 12, which shows it. An empty
            // result shows nothing.
            if (index == result.size() - 1) {
                if (prevVersion < minVersion) {
                    FileUtils.showUpdateDialog(HomeActivity.getActivity(activity))
                }
            }
        }
    }
}
