/*
 * The view properties of activity_edit_video that the old Kotlin Android Extensions plugin gave
 * EditVideoActivity; the plugin is gone, so they are written out here, looked up through the
 * activity's view cache.
 */
package kotlinx.android.synthetic.main.activity_edit_video

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.sst.videoeditor.widgets.VideoTrimmerView
import com.stickerlib.StickerView
import com.video.downloader.facebook.R
import com.video.downloader.facebook.activity.EditVideoActivity

/**
 * Each property is a getter, not a stored field, so every read goes back to findCachedViewById
 * with its layout id. The declared types are non-null, so the as cast throws when the id finds no
 * view or a view of another type.
 */
val EditVideoActivity.btnBack: Button get() = findCachedViewById(R.id.btnBack) as Button
val EditVideoActivity.btnTryAgain: Button get() = findCachedViewById(R.id.btnTryAgain) as Button
val EditVideoActivity.clSuccess: ConstraintLayout get() = findCachedViewById(R.id.clSuccess) as ConstraintLayout
val EditVideoActivity.ivBack: ImageView get() = findCachedViewById(R.id.ivBack) as ImageView
/**
 * ClickHandler and PlaybackProgressCallback also reach this icon by id. PlaybackProgressCallback
 * clicks it at the end of the selection, so the pause goes through the same handler as a user tap.
 */
val EditVideoActivity.ivPlayPause: ImageView get() = findCachedViewById(R.id.ivPlayPause) as ImageView
/**
 * The five stage rows (combine, compress, reverse, speed, trim) each pair with a pb bar of the
 * same stage name. Done labels here exist for combine, reverse, speed and trim.
 */
val EditVideoActivity.llCombineLoading: LinearLayout get() = findCachedViewById(R.id.llCombineLoading) as LinearLayout
val EditVideoActivity.llCompressLoading: LinearLayout get() = findCachedViewById(R.id.llCompressLoading) as LinearLayout
val EditVideoActivity.llProgress: LinearLayout get() = findCachedViewById(R.id.llProgress) as LinearLayout
val EditVideoActivity.llReverseLoading: LinearLayout get() = findCachedViewById(R.id.llReverseLoading) as LinearLayout
val EditVideoActivity.llSpeedLoading: LinearLayout get() = findCachedViewById(R.id.llSpeedLoading) as LinearLayout
val EditVideoActivity.llTrimLoading: LinearLayout get() = findCachedViewById(R.id.llTrimLoading) as LinearLayout
val EditVideoActivity.movieWrapperView: FrameLayout get() = findCachedViewById(R.id.movieWrapperView) as FrameLayout
val EditVideoActivity.pbCombineLoading: ProgressBar get() = findCachedViewById(R.id.pbCombineLoading) as ProgressBar
val EditVideoActivity.pbCompressLoading: ProgressBar get() = findCachedViewById(R.id.pbCompressLoading) as ProgressBar
val EditVideoActivity.pbReverseLoading: ProgressBar get() = findCachedViewById(R.id.pbReverseLoading) as ProgressBar
val EditVideoActivity.pbSpeedLoading: ProgressBar get() = findCachedViewById(R.id.pbSpeedLoading) as ProgressBar
/**
 * Unlike the other stage bars, this one is typed ContentLoadingProgressBar. The layout must hold
 * that class, or a subclass of it, under this id, or reading the property fails.
 */
val EditVideoActivity.pbTrimLoading: ContentLoadingProgressBar get() = findCachedViewById(R.id.pbTrimLoading) as ContentLoadingProgressBar
val EditVideoActivity.rvFilter: RecyclerView get() = findCachedViewById(R.id.rvFilter) as RecyclerView
val EditVideoActivity.rvOther: RecyclerView get() = findCachedViewById(R.id.rvOther) as RecyclerView
val EditVideoActivity.stickerView: StickerView get() = findCachedViewById(R.id.stickerView) as StickerView
val EditVideoActivity.tvCombineLoading: TextView get() = findCachedViewById(R.id.tvCombineLoading) as TextView
val EditVideoActivity.tvCombineLoadingDone: TextView get() = findCachedViewById(R.id.tvCombineLoadingDone) as TextView
val EditVideoActivity.tvReverseLoadingDone: TextView get() = findCachedViewById(R.id.tvReverseLoadingDone) as TextView
val EditVideoActivity.tvSave: TextView get() = findCachedViewById(R.id.tvSave) as TextView
val EditVideoActivity.tvSpeedLoadingDone: TextView get() = findCachedViewById(R.id.tvSpeedLoadingDone) as TextView
val EditVideoActivity.tvTrimLoadingDone: TextView get() = findCachedViewById(R.id.tvTrimLoadingDone) as TextView
/**
 * This is the same trimmer whose startPosition and endPosition ClickHandler and
 * PlaybackProgressCallback read to keep the preview inside the selection. Reading it here also
 * goes through the cast, so the layout view must be a VideoTrimmerView.
 */
val EditVideoActivity.videoTrimmerView: VideoTrimmerView get() = findCachedViewById(R.id.videoTrimmerView) as VideoTrimmerView
