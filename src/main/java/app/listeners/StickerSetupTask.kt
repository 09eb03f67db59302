/*
 * Sizes the sticker view to the output video's aspect ratio at screen width, then gives it a scale
 * icon and a close icon. It finishes by unlocking the view and constraining its stickers.
 */
package app.listeners

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.video.downloader.facebook.R
import com.stickerlib.StickerView
import com.video.downloader.facebook.activity.EditVideoActivity
import sticker.CloseIconEvent
import sticker.ScaleIconEvent
import sticker.StickerIcon

class StickerSetupTask(private val activity: EditVideoActivity): Runnable {
    override fun run() {
        // The view must already be laid out in a ConstraintLayout, or the cast fails.
        val stickerView = activity.findCachedViewById(R.id.stickerView) as StickerView
        val layoutParams = stickerView.layoutParams as ConstraintLayout.LayoutParams
        // Height is the output width/height ratio times getScreenWidth, truncated to an int,
        // e.g. 1080/720 = 1.5 and 1.5 * 600 = 900.
        layoutParams.height = ((EditVideoActivity.getOutputWidth(activity).toFloat() / EditVideoActivity.getOutputHeight(activity)) * EditVideoActivity.getScreenWidth(activity)).toInt()
        // Reassigning the params makes the view apply the new height.
        stickerView.layoutParams = layoutParams


        // The first icon uses the white scale drawable with 3 as its second argument; the second
        // icon uses the white close drawable with 2.
        val drawable1 = StickerIcon(
                ContextCompat.getDrawable(EditVideoActivity.getHostActivity(activity), R.drawable.sticker_ic_scale_white_18dp), 3
        )
        // Attaching ScaleIconEvent makes touches on this icon go to the scale handler.
        drawable1.iconEvent = ScaleIconEvent()
        val drawable2 = StickerIcon(
                ContextCompat.getDrawable(EditVideoActivity.getHostActivity(activity), R.drawable.sticker_ic_close_white_18dp),
                2
        )
        // Touches on the close icon go to CloseIconEvent.
        drawable2.iconEvent = CloseIconEvent()

        (activity.findCachedViewById(R.id.stickerView) as StickerView).setIcons(
                listOf(
                        drawable1,
                        drawable2
                )
        )

        (activity.findCachedViewById(R.id.stickerView) as StickerView).setLocked(false)
        (activity.findCachedViewById(R.id.stickerView) as StickerView).setConstrained(true)
    }
}
