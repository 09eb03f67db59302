/*
 * Lets the user trim a video, pick one GL filter, overlay a picked image, mute, flip, rotate,
 * reverse, compress and change speed, preview the result and export it as a new file. onCreate
 * fills six option lists from string arrays and wires the views to listener objects that receive
 * the activity and reach its private state and steps through the companion functions. Choices only
 * set fields. Saving runs a chain of stages (trim, compose, reverse, compress, speed): a stage
 * that is off passes its input path straight to the next, and one that is on writes a file with
 * its own suffix and runs asynchronously with a progress listener. The preview is an ExoPlayer
 * bound to a GL view that onStop tears down and that must be rebuilt player first, view second.
 */
package com.video.downloader.facebook.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.common.AppHolder
import app.listeners.*

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource

import com.sst.videoeditor.composer.FillMode
import com.sst.videoeditor.composer.VideoComposer
import com.sst.videoeditor.filter.GlBilateralFilter
import com.sst.videoeditor.filter.GlBitmapOverlayFilter
import com.sst.videoeditor.filter.GlBoxBlurFilter
import com.sst.videoeditor.filter.GlBrightnessFilter
import com.sst.videoeditor.filter.GlBulgeDistortionFilter
import com.sst.videoeditor.filter.GlCGAColorspaceFilter
import com.sst.videoeditor.filter.GlContrastFilter
import com.sst.videoeditor.filter.GlExposureFilter
import com.sst.videoeditor.filter.GlFilter
import com.sst.videoeditor.filter.GlFilterGroup
import com.sst.videoeditor.filter.GlGammaFilter
import com.sst.videoeditor.filter.GlGaussianBlurFilter
import com.sst.videoeditor.filter.GlGrayScaleFilter
import com.sst.videoeditor.filter.GlHazeFilter
import com.sst.videoeditor.filter.GlHueFilter
import com.sst.videoeditor.filter.GlInvertFilter
import com.sst.videoeditor.filter.GlMonochromeFilter
import com.sst.videoeditor.filter.GlOpacityFilter
import com.sst.videoeditor.filter.GlPosterizeFilter
import com.sst.videoeditor.filter.GlRGBFilter
import com.sst.videoeditor.filter.GlSaturationFilter
import com.sst.videoeditor.filter.GlSepiaFilter
import com.sst.videoeditor.filter.GlSharpenFilter
import com.sst.videoeditor.filter.GlSolarizeFilter
import com.sst.videoeditor.filter.GlSwirlFilter
import com.sst.videoeditor.filter.GlVibranceFilter
import com.sst.videoeditor.filter.GlWhiteBalanceFilter
import com.sst.videoeditor.filter.GlZoomBlurFilter
import app.media.MediaUtils
import app.view.Rotation
import com.sst.videoeditor.player.GlPlayerView
import com.sst.videoeditor.utils.ProgressHandler
import com.stickerlib.DrawableSticker
import com.stickerlib.Sticker
import com.video.downloader.facebook.R
import app.download.ui.EditVideoAdapter
import app.model.video.EditVideoModel
import app.ads2.FileUtils

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import kotlinx.android.synthetic.main.activity_edit_video.*

import java.io.File
import java.util.concurrent.Executors

class EditVideoActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Alias of this, passed wherever an Activity or Context is needed and handed to the Java
     * listeners through getHostActivity.
     */
    private val hostActivity: Activity = this
    /**
     * Top-level option rows. Each model's selected flag is the checkmark for that row, and
     * onItemClicked keeps it in step with the choice made in the matching sub-list, so a row is
     * checked when its sub-choice is not None (or not 1X for speed).
     */
    private val otherOptions = ArrayList<EditVideoModel>()
    /**
     * Sub-lists shown one at a time in rvFilter; their titles are compared with single string
     * resources in onItemClicked to decide the setting.
     */
    private val filterOptions = ArrayList<EditVideoModel>()
    private val compressOptions = ArrayList<EditVideoModel>()
    private val flipOptions = ArrayList<EditVideoModel>()
    private val rotateOptions = ArrayList<EditVideoModel>()
    private val speedOptions = ArrayList<EditVideoModel>()
    /**
     * Adapters are compared by identity in onItemClicked to tell which list a click came from;
     * only otherAdapter is attached in onCreate, and the others are swapped into rvFilter on
     * demand.
     */
    private lateinit var otherAdapter: EditVideoAdapter
    private lateinit var filterAdapter: EditVideoAdapter
    private lateinit var compressAdapter: EditVideoAdapter
    private lateinit var flipAdapter: EditVideoAdapter
    private lateinit var rotateAdapter: EditVideoAdapter
    private lateinit var speedAdapter: EditVideoAdapter
    /**
     * Source file path from the FILE_PATH extra. It is never reassigned, so finishEdit compares
     * against it to tell the untouched source from a stage output, and every output file name is
     * built from it.
     */
    private var videoPath = ""
    private var rotation: Rotation = Rotation.NORMAL
    /**
     * Rebuilt together by applyPreviewFilters: the preview group goes on the GL view, the export
     * group is handed to the composer at save time.
     */
    private var previewFilter: GlFilterGroup? = null
    private var exportFilter: GlFilterGroup? = null
    /**
     * Assigned in the init block, as a val must be; onCreate then sets its temperature to 10000.
     */
    private val adjustmentFilter: GlWhiteBalanceFilter

    init {
        // Filter instances built on construction and not kept
        GlBilateralFilter()
        GlBoxBlurFilter()
        GlBrightnessFilter()
        GlBulgeDistortionFilter()
        GlCGAColorspaceFilter()
        GlContrastFilter()
        GlExposureFilter()
        GlGammaFilter()
        GlGaussianBlurFilter()
        GlGrayScaleFilter()
        GlHazeFilter()
        GlHueFilter()
        GlInvertFilter()
        GlMonochromeFilter()
        GlPosterizeFilter()
        GlRGBFilter()
        GlSaturationFilter()
        GlSepiaFilter()
        GlSharpenFilter()
        GlSolarizeFilter()
        GlSwirlFilter()
        GlVibranceFilter()
        adjustmentFilter = GlWhiteBalanceFilter()
        GlZoomBlurFilter()
    }

    /**
     * Current filter choice, where a plain GlFilter stands for None. Both filter groups hold this
     * same instance, so preview and export share its parameters.
     */
    private var selectedFilter: GlFilter = GlFilter()
    /**
     * Both overlays come from the same sticker bitmap: the preview one sized and placed in screen
     * pixels, the export one scaled to the output frame. Both stay null until a sticker has been
     * read.
     */
    private var previewStickerFilter: GlBitmapOverlayFilter? = null
    private var exportStickerFilter: GlBitmapOverlayFilter? = null
    private var muted: Boolean = false
    /**
     * Path of the picked image; empty means no overlay, and updateStickerState derives
     * stickerAdded from it.
     */
    private var stickerPath = ""
    private var stickerAdded: Boolean = false
    /**
     * Sticker put back into stickerView when the view has no current sticker; the Java side reads
     * and writes it through getCurrentSticker and setCurrentSticker.
     */
    private var addedSticker: Sticker? = null
    /**
     * Stage outputs, each built as the app directory plus the source's file name plus a numbered
     * suffix; finishEdit deletes the trim and compose outputs unless one of them is the file being
     * saved.
     */
    private var trimOutputPath: String? = null
    private var reverseOutputPath: String? = null
    private var compressOutputPath: String? = null
    private var finalOutputPath: String? = null
    private var speedOutputPath: String? = null
    /**
     * Preview play state; set from outside through setPlaying and forced to false whenever
     * applyPreviewFilters changes a playing preview.
     */
    private var playing = false
    private var previewView: GlPlayerView? = null
    private var player: SimpleExoPlayer? = null
    private var progressHandler: ProgressHandler? = null
    /**
     * Stored only through setMetadataRetriever and read only through getMetadataRetriever.
     */
    private var metadataRetriever: MediaMetadataRetriever? = null
    /**
     * Screen width from FileUtils.getScreenWidth; the divisor that turns sticker screen pixels
     * into output pixels.
     */
    private var screenWidth: Int = 0
    /**
     * Output frame size. It scales the export overlay and, times compressScale, is the target of
     * the compress stage.
     */
    private var outputWidth: Int = 0
    /**
     * Paired with outputWidth; both start at 0 and change only through setOutputWidth and
     * setOutputHeight.
     */
    private var outputHeight: Int = 0
    private var flipVertical: Boolean = false
    private var flipHorizontal: Boolean = false
    /**
     * Turned on or off from the Compress row or the compress sub-list; turning it off never resets
     * compressScale.
     */
    private var compressEnabled: Boolean = false
    /**
     * The compress stage's share of the output size: 1 unless 75, 50 or 25 percent is chosen.
     */
    private var compressScale: Float = 1f
    /**
     * When true, applyReverse runs the reverse tool; otherwise that stage is skipped.
     */
    private var reversed: Boolean = false
    /**
     * 1.0 means the speed stage is skipped; the exact == comparison holds for the four values the
     * speed list assigns (0.5, 1.0, 1.5, 2.0).
     */
    private var speed: Double = 1.0
    /**
     * A fresh composer is made for each save that needs the compose stage.
     */
    private var videoProcessor: VideoComposer? = null

    /* ================= ACTIVITY LIFECYCLE ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_video)

        // Without a FILE_PATH extra there is nothing to edit, so the activity closes before any
        // view is wired.
        if (intent.hasExtra("FILE_PATH")) {
            videoPath = intent.getStringExtra("FILE_PATH")
        } else {
            finish()
            return
        }

        adjustmentFilter.setTemperature(10000f)
        screenWidth = FileUtils.getScreenWidth(hostActivity)

        // Every option starts unselected. The titles come from string arrays and are later matched
        // against single string resources, so both must hold the same text.
        resources.getStringArray(R.array.video_edit_other).forEach { item ->
            otherOptions.add(EditVideoModel(item, false))
        }

        resources.getStringArray(R.array.video_edit_filter).forEach { item ->
            filterOptions.add(EditVideoModel(item, false))
        }
        resources.getStringArray(R.array.video_edit_compress).forEach { item ->
            compressOptions.add(EditVideoModel(item, false))
        }
        resources.getStringArray(R.array.video_edit_flip).forEach { item ->
            flipOptions.add(EditVideoModel(item, false))
        }
        resources.getStringArray(R.array.video_edit_rotate).forEach { item ->
            rotateOptions.add(EditVideoModel(item, false))
        }
        resources.getStringArray(R.array.video_edit_speed).forEach { item ->
            speedOptions.add(EditVideoModel(item, false))
        }

        // Runs on its own thread, so anything it sets may arrive after onCreate has returned.
        Thread(LoadMetadataTask(this)).start()
        otherAdapter = EditVideoAdapter(hostActivity, otherOptions)
        rvOther.adapter = otherAdapter

        // Built now but attached to rvFilter only when their top-level row is tapped.
        filterAdapter = EditVideoAdapter(hostActivity, filterOptions)
        compressAdapter = EditVideoAdapter(hostActivity, compressOptions)
        flipAdapter = EditVideoAdapter(hostActivity, flipOptions)
        rotateAdapter = EditVideoAdapter(hostActivity, rotateOptions)
        speedAdapter = EditVideoAdapter(hostActivity, speedOptions)

        stickerView.setStickerListener(StickerListener(this))
        // The integer tells the shared ClickHandler which control was pressed: back icon 0, save
        // 1, play/pause 2, back button 3, try again 4.
        ivBack.setOnClickListener(ClickHandler(0, this))
        tvSave.setOnClickListener(ClickHandler(1, this))
        ivPlayPause.setOnClickListener(ClickHandler(2, this))
        btnBack.setOnClickListener(ClickHandler(3, this))
        btnTryAgain.setOnClickListener(ClickHandler(4, this))
        videoTrimmerView.setOnSeekChangeListener(TrimmerListener(this))
        videoTrimmerView.setVideoFileUri(Uri.fromFile(File(videoPath)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, hostActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick under request code 1002, the code requestPermissionForStorage
        // uses, is handled.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != 1002) return
        data ?: return
        try {
            val cameraUri = data.data
            // The returned content Uri is resolved to a file path; an empty result drops the pick
            // and keeps any previous sticker path.
            val croppedResult = FileUtils.getRealPathFromUri(hostActivity, cameraUri!!)
            if (TextUtils.isEmpty(croppedResult)) return
            // The image is loaded through EditorCallback, and stickerPath is set right after the
            // load call without waiting for the callback.
            FileUtils.loadImage(File(croppedResult), EditorCallback(this))
            stickerPath = croppedResult!!
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // Handler() binds to the calling thread's looper, here the main one, so the refresh task
        // runs on the main thread 100 ms later.
        Handler().postDelayed(RefreshEditorTask(this), 100)
    }

    override fun onStop() {
        super.onStop()
        // Player and progress loop are torn down whenever the screen stops, so neither outlives
        // the visible screen; they are rebuilt through resetPlayback.
        releasePlayer()
        stopProgressLoop()
    }

    /**
     * Pauses and detaches the GL view first, then stops and releases the player. Both references
     * are nulled, so later null checks such as the one in applyPreviewFilters skip them; a second
     * call only clears the already empty wrapper.
     */
    private fun releasePlayer() {
        if (previewView != null) {
            previewView!!.onPause()
            previewView = null
        }
        movieWrapperView.removeAllViews()

        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * Clearing isRunning and removing pending what-0 messages ends the loop; startProgressLoop
     * makes a new handler rather than restarting this one.
     */
    private fun stopProgressLoop() {
        if (progressHandler != null) {
            progressHandler!!.isRunning = false
            progressHandler!!.removeMessages(0)
        }
    }

    /* ================= STICKER HANDLING ================= */

    private fun updateStickerState() {
        // Rebuilds both overlay filters from the sticker's current matrix, hides the editable
        // sticker view, syncs the Overlay row and reapplies the filters. An empty path removes
        // every sticker and forgets the stored one.
        if (TextUtils.isEmpty(stickerPath)) {
            stickerView.removeAllStickers()
            addedSticker = null
            stickerAdded = false
        } else {
            stickerAdded = true
        }

        var currentSticker = stickerView.currentSticker
        // If the view has lost its current sticker but one is stored, that one is restored so its
        // placement can be read again.
        if (currentSticker == null && addedSticker != null) {
            stickerView.setCurrentSticker(addedSticker)
            currentSticker = addedSticker
        }

        if (currentSticker != null) {
            // Requires a DrawableSticker backed by a BitmapDrawable; any other sticker type makes
            // these casts throw.
            val bitmap = ((currentSticker as DrawableSticker).drawable as BitmapDrawable).bitmap

            val m = FloatArray(9)
            // Only translation and scale are read, so any rotation in the matrix is not carried
            // into the overlay. Example: scale 0.5 on a bitmap 1080 px wide gives an on-screen
            // width of 540 px.
            currentSticker.matrix.getValues(m)
            val tx = m[Matrix.MTRANS_X]
            val ty = m[Matrix.MTRANS_Y]
            val sx = m[Matrix.MSCALE_X]
            val sy = m[Matrix.MSCALE_Y]
            val width = sx * bitmap.width
            val height = sy * bitmap.height

            val displayScaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), true)
            // The preview overlay keeps screen pixels, matching the preview view's size.
            previewStickerFilter = GlBitmapOverlayFilter(displayScaledBitmap, tx, ty)

            // Map the on-screen size and position onto the output video frame. The sticker view
            // spans the frame's larger side, outputHeight, across the screen width, so both axes
            // take that one ratio.
            val screen = screenWidth.toFloat()
            // Example: with screenWidth 1080, outputHeight 1920 and a sticker drawn 540 px wide on
            // screen, the exported bitmap is 540 / 1080 * 1920 = 960 px wide. The result is
            // truncated by toInt.
            val exportScaledBitmap = Bitmap.createScaledBitmap(
                    bitmap, (width / screen * outputHeight).toInt(), (height / screen * outputHeight).toInt(), true)
            // The position uses the same ratio as the size. With a screen x offset of 270,
            // screenWidth 1080 and outputHeight 1920, the overlay is placed at x = 480 in the
            // output frame.
            val tx1 = tx / screen * this.outputHeight
            val ty1 = ty / screen * this.outputHeight
            exportStickerFilter = GlBitmapOverlayFilter(exportScaledBitmap, tx1, ty1)
        }

        // With the sticker view hidden, the GL overlay is the only copy visible in the preview.
        stickerView.visibility = View.GONE
        // Finds the Overlay row by title and sets its checkmark to stickerAdded, refreshing the
        // list only when the flag changed.
        for (index in 0 until otherOptions.size) {
            val title = otherOptions[index].title

            if (title == getString(R.string.Overlay)) {
                val selected = otherOptions[index].selected
                otherOptions[index].selected = stickerAdded
                if (selected != otherOptions[index].selected) {
                    otherAdapter.notifyDataSetChanged()
                }
                break
            }
        }

        applyPreviewFilters()
    }

    /* ================= VIDEO EXPORT PIPELINE ================= */

    private fun checkTrimAndExport(videoPath: String) {
        // Nothing is exported while the trim selection is invalid.
        if (!videoTrimmerView.isSelectionValid()) return

        // A selection from 0 to the full duration means no trim, so the source path goes straight
        // to the compose stage with progress shown.
        if (videoTrimmerView.startPosition == 0L && videoTrimmerView.endPosition == videoTrimmerView.duration) {
            applyEdits(videoPath, true)
            return
        }

        // Otherwise the trimmed copy "_editted1.mp4" is written from startPosition to endPosition,
        // and TrimProgressListener receives the activity to continue from there.
        trimOutputPath = FileUtils.getAppDirectory() + AppHolder.getFileName(File(this.videoPath)) + "_editted1.mp4"
        MediaUtils.trimVideo(hostActivity, videoPath, trimOutputPath!!, videoTrimmerView.startPosition, videoTrimmerView.endPosition, TrimProgressListener(this))
    }

    /**
     * Rotation, filter, mute, flip and overlay are all handled in one compose pass; when none is
     * set the input moves straight on to the reverse stage. showProgress is passed through
     * unchanged.
     */
    private fun applyEdits(videoPath: String, showProgress: Boolean) {
        if (rotation == Rotation.NORMAL && !hasActiveFilter() && !muted && !flipVertical && !flipHorizontal && !stickerAdded) {
            applyReverse(videoPath, showProgress)
            return
        }

        if (showProgress) {
            pausePreview()
        }
        finalOutputPath = FileUtils.getAppDirectory() + AppHolder.getFileName(File(this.videoPath)) + "_editted2.mp4"
        // The compose output is "_editted2.mp4".
        videoProcessor = VideoComposer(videoPath, finalOutputPath!!)
        val builder = videoProcessor!!

        builder.rotation = rotation
        builder.fillMode = FillMode.PRESERVE_ASPECT_CROP
        // exportFilter is whatever applyPreviewFilters built last, so the overlay here uses
        // output-frame coordinates rather than screen ones.
        builder.filter = exportFilter
        builder.mute = muted
        builder.flipHorizontal = flipHorizontal
        builder.flipVertical = flipVertical
        // The listener receives the activity.
        builder.listener = EditFailureHandler(this)
        if (builder.executorService == null) {
            builder.executorService = Executors.newSingleThreadExecutor()
        }
        // compose runs on the single-thread executor, off the main thread, and this method returns
        // at once.
        builder.executorService.execute { builder.compose() }
    }


    /**
     * When off, the input goes on to compression. When on, the duration is taken in whole seconds:
     * the metadata gives milliseconds as text, and integer division drops the fraction before
     * toFloat, so 12750 ms becomes 12.0. The reverse tool writes "_editted3.mp4" and gets true in
     * its audio flag when the input has no audio track.
     */
    private fun applyReverse(videoPath: String, showProgress: Boolean) {
        if (!reversed) {
            applyCompression(videoPath, showProgress)
            return
        }

        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(hostActivity, Uri.fromFile(File(videoPath)))
        val duration = (mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                .toLong() / 1000).toFloat()
        mediaMetadataRetriever.release()
        reverseOutputPath = FileUtils.getAppDirectory() + AppHolder.getFileName(File(this.videoPath)) + "_editted3.mp4"
        MediaUtils.reverseVideo(hostActivity, videoPath, reverseOutputPath!!, !hasAudioTrack(videoPath), ReverseProgressListener(this, duration, showProgress))
    }

    /**
     * When off, the input goes on to finishEdit. When on, the resize target is the output size
     * times compressScale, truncated: a 1280x720 output at 50% gives 640x360. Turned on from the
     * Compress row without picking a percentage, the scale keeps its last value (1 at first), so
     * the target is the full output size.
     */
    private fun applyCompression(videoPath: String, showProgress: Boolean) {
        if (!compressEnabled) {
            finishEdit(videoPath, showProgress)
            return
        }

        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(hostActivity, Uri.fromFile(File(videoPath)))
        val duration = (mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                .toLong() / 1000).toFloat()
        mediaMetadataRetriever.release()
        compressOutputPath = FileUtils.getAppDirectory() + AppHolder.getFileName(File(this.videoPath)) + "_editted4.mp4"
        MediaUtils.resizeVideo(hostActivity, videoPath, compressOutputPath!!, (this.outputWidth * compressScale).toInt(), (this.outputHeight * compressScale).toInt(), CompressProgressListener(this, duration, showProgress))
    }

    /**
     * At normal speed the given path is the final result. If it is the untouched source, nothing
     * was changed, so nothing is saved and no success screen shows. Otherwise leftover trim and
     * compose files are deleted unless one is the result, the result is saved, the success panel
     * replaces the progress panel and RESULT_OK is set.
     */
    private fun finishEdit(videoPath: String, showProgress: Boolean) {
        if (speed == 1.0) {
            if (videoPath != this.videoPath) {
                if (videoPath != trimOutputPath) {
                    FileUtils.deleteFileByPath(trimOutputPath)
                }
                if (videoPath != finalOutputPath) {
                    FileUtils.deleteFileByPath(finalOutputPath)
                }
                FileUtils.saveEditedVideo(hostActivity, videoPath)
                llProgress.visibility = View.GONE
                clSuccess.visibility = View.VISIBLE
                setResult(Activity.RESULT_OK)
            }
            return
        }

        // Otherwise the speed stage runs; its duration stays a Long count of whole seconds, the
        // output is "_editted5.mp4" and the audio flag is true when the input has no audio track.
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(hostActivity, Uri.fromFile(File(videoPath)))
        val duration = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                .toLong() / 1000
        mediaMetadataRetriever.release()
        speedOutputPath = FileUtils.getAppDirectory() + AppHolder.getFileName(File(this.videoPath)) + "_editted5.mp4"
        MediaUtils.changeSpeed(hostActivity, videoPath, speedOutputPath!!, speed, !hasAudioTrack(videoPath), SpeedProgressListener(this, duration, showProgress))
    }

    /**
     * METADATA_KEY_HAS_AUDIO yields "yes" when an audio track exists; a null result counts as no
     * audio. This uses the path form of setDataSource, unlike the Uri form used by the stages.
     */
    private fun hasAudioTrack(videoPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        val string = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
        retriever.release()
        return string != null && string == "yes"
    }

    /* ================= PROGRESS & UI ================= */

    private fun updateLoadingBars() {
        // Resets every bar to 0 and shows one row per stage the next save will run, using the same
        // conditions the stages use to skip themselves.
        pbTrimLoading.progress = 0
        pbCombineLoading.progress = 0
        pbCompressLoading.progress = 0
        pbReverseLoading.progress = 0
        pbSpeedLoading.progress = 0

        if (videoTrimmerView.startPosition == 0L && videoTrimmerView.endPosition == videoTrimmerView.duration) {
            llTrimLoading.visibility = View.GONE
        } else {
            llTrimLoading.visibility = View.VISIBLE
        }
        if (rotation == Rotation.NORMAL && !muted && !hasActiveFilter() && !flipVertical && !flipHorizontal && !stickerAdded) {
            llCombineLoading.visibility = View.GONE
        } else {
            // The compose label lists the active parts, each followed by ", ", except the flip
            // part, which is always last and has no separator.
            val stringBuilder = StringBuilder()
            if (hasActiveFilter()) {
                stringBuilder.append("Filtering").append(", ")
            }
            if (rotation != Rotation.NORMAL) {
                stringBuilder.append("Rotating").append(", ")
            }
            if (stickerAdded) {
                stringBuilder.append("Adding Image").append(", ")
            }

            if (muted) {
                stringBuilder.append("Muting").append(", ")
            }
            if (flipVertical || flipHorizontal) {
                stringBuilder.append("Fliping")
            }

            // The trailing comma is stripped, then only the first comma becomes " and". With
            // filter and mute on, "Filtering, Muting, " becomes "Filtering, Muting" and then
            // "Filtering and Muting"; with three parts, "Filtering, Rotating, Muting" becomes
            // "Filtering and Rotating, Muting".
            var result = stringBuilder.toString().trim()
            if (result.endsWith(",")) {
                result = result.substring(0, result.length - 1)
            }
            if (result.indexOf(",") > 0) {
                val sub1 = result.substring(0, result.indexOf(","))
                val sub2 = result.substring(result.indexOf(",") + 1)
                // sub2 keeps its leading space, so "and" joined to " Muting" reads "and Muting".
                result = "$sub1 and$sub2"
            }

            tvCombineLoading.text = result.trim()
            llCombineLoading.visibility = View.VISIBLE
        }
        if (!reversed) {
            llReverseLoading.visibility = View.GONE
        } else {
            llReverseLoading.visibility = View.VISIBLE
        }
        if (!compressEnabled) {
            llCompressLoading.visibility = View.GONE
        } else {
            llCompressLoading.visibility = View.VISIBLE
        }
        if (speed == 1.0) {
            llSpeedLoading.visibility = View.GONE
        } else {
            llSpeedLoading.visibility = View.VISIBLE
        }
    }

    /* ================= PREVIEW HANDLING ================= */

    private fun resetPlayback() {
        // Hides the done markers and the progress panel, then rebuilds the preview in order: the
        // player, then the GL view that binds it, then the progress loop.
        tvTrimLoadingDone.visibility = View.INVISIBLE
        tvCombineLoadingDone.visibility = View.INVISIBLE
        tvReverseLoadingDone.visibility = View.INVISIBLE
        tvSpeedLoadingDone.visibility = View.INVISIBLE
        llProgress.visibility = View.GONE
        initPlayer()
        initGlView()
        startProgressLoop()
    }

    /**
     * The file is opened through a FileDataSource so its uri can be read back for the media item;
     * a failed open is only printed.
     */
    private fun initPlayer() {
        player = SimpleExoPlayer.Builder(hostActivity).build()

        val dataSpec = DataSpec(Uri.fromFile(File(videoPath)))

        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }

        // The opened source is wrapped by FileDataSourceSupplier and handed to the factory that
        // feeds the progressive media source.
        val dataSourceFactory = FileDataSourceFactory(FileDataSourceSupplier(fileDataSource))
        val uri = fileDataSource.uri
        val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri!!))

        // Prepare the player with the new source, resetting position and state
        val exoPlayer = player!!
        exoPlayer.setMediaSource(source)
        exoPlayer.prepare()

        // Prepared but paused; playback starts only through the play/pause control.
        player!!.playWhenReady = false
    }

    /**
     * The GL view fills movieWrapperView and binds whatever player is current, so initPlayer must
     * run first; onResume starts its rendering.
     */
    private fun initGlView() {
        previewView = GlPlayerView(hostActivity)
        previewView!!.setExoPlayer(player)
        previewView!!.layoutParams =
                FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
        movieWrapperView.addView(previewView)
        previewView!!.onResume()
    }

    /**
     * Makes a new ProgressHandler each time with PlaybackProgressCallback bound to the activity;
     * stopProgressLoop ends it.
     */
    private fun startProgressLoop() {
        progressHandler = ProgressHandler()
        progressHandler!!.callback = PlaybackProgressCallback(this)
        progressHandler!!.start()
    }

    /**
     * Both groups list the selected filter first and, when a sticker is present, the overlay
     * second. They are rebuilt even without a player, so the export group is current at save time;
     * the view is touched only when both player and view exist, and a playing preview is paused,
     * with icon and trimmer updated, before the new group is set.
     */
    private fun applyPreviewFilters() {
        val filters = ArrayList<GlFilter>()
        val exportFilters = ArrayList<GlFilter>()
        filters.add(selectedFilter)
        exportFilters.add(selectedFilter)
        if (stickerAdded) {
            filters.add(previewStickerFilter as GlFilter)
            exportFilters.add(exportStickerFilter as GlFilter)
        }
        previewFilter = GlFilterGroup(filters)
        exportFilter = GlFilterGroup(exportFilters)

        if (player == null || previewView == null) return

        if (playing) {
            player!!.playWhenReady = false
            ivPlayPause.setImageResource(R.drawable.ic_play_circle_filled_white)
            videoTrimmerView.onPlaybackPaused()
            playing = false
        }
        previewView!!.setGlFilter(previewFilter)
    }

    /**
     * Reads the filter list's selected flags rather than selectedFilter, returning true on the
     * first selected row.
     */
    private fun hasActiveFilter(): Boolean {
        for (item in filterOptions) {
            if (item.selected) {
                return true
            }
        }
        return false
    }

    /**
     * Prepares for export. playing is forced to true just before the simulated click, so the
     * play/pause handler runs with that state whatever the earlier one was; then the player and
     * loop are torn down, the progress panel shown and the trimmer told that saving has started.
     */
    private fun pausePreview() {
        playing = true
        ivPlayPause.performClick()
        releasePlayer()
        stopProgressLoop()
        llProgress.visibility = View.VISIBLE
        videoTrimmerView.onSaveStarted()
    }

    /**
     * runOnUiThread runs StickerSetupTask at once when already on the UI thread and posts it
     * otherwise.
     */
    private fun runUiUpdate() {
        runOnUiThread(StickerSetupTask(this))
    }

    /**
     * Left empty; a granted storage request re-runs requestPermissionForStorage through its
     * annotation instead.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Called by the adapters. The source list is found by adapter identity and the choice by
     * comparing the row title with string resources. Each sub-list choice sets a field, selects
     * the row and updates the matching top-level row's checkmark.
     */
    fun onItemClicked(adpter: EditVideoAdapter, pos: Int) {
        val clickedItem = adpter.items!![pos]

        if (adpter == otherAdapter) {
            val title = clickedItem.title
            // The Filter, Flip, Rotate and Change Speed rows swap the sub-list in rvFilter; the
            // adapter is cleared and the view invalidated before the new adapter is set.
            if (title == getString(R.string.Filter)) {
                rvFilter.adapter = null
                rvFilter.invalidate()
                rvFilter.adapter = filterAdapter
            } else if (title == getString(R.string.Compress)) {
                // Compress, Mute and Reverse toggle from the row's current checkmark, so an
                // unchecked row turns the setting on.
                compressEnabled = !clickedItem.selected
                adpter.setChecked(pos, compressEnabled)
            } else if (title == getString(R.string.Overlay)) {
                if (!TextUtils.isEmpty(stickerPath)) {
                    stickerPath = ""
                    updateStickerState()
                    adpter.setChecked(pos, false)
                } else {
                    requestPermissionForStorage()
                }
                return
            } else if (title == getString(R.string.Mute)) {
                muted = !clickedItem.selected
                adpter.setChecked(pos, muted)
            } else if (title == getString(R.string.Flip)) {
                rvFilter.adapter = null
                rvFilter.invalidate()
                rvFilter.adapter = flipAdapter
            } else if (title == getString(R.string.Rotate)) {
                rvFilter.adapter = null
                rvFilter.invalidate()
                rvFilter.adapter = rotateAdapter
            } else if (title == getString(R.string.Reverse)) {
                reversed = !clickedItem.selected
                adpter.setChecked(pos, reversed)
            } else if (title == getString(R.string.Change_Speed)) {
                rvFilter.adapter = null
                rvFilter.invalidate()
                rvFilter.adapter = speedAdapter
            } else {
                // An unknown title changes nothing.
                return
            }
            // Any handled top-level change refreshes the overlay state and both filter groups.
            updateStickerState()
        } else if (adpter == filterAdapter) {
            // Each filter title builds a new instance with fixed parameters. A title that matches
            // none keeps the previous filter but still reapplies the groups and selects the row.
            if (clickedItem.title == getString(R.string.None)) {
                selectedFilter = GlFilter()

            } else if (clickedItem.title == getString(R.string.Bilateral_Blur)) {
                selectedFilter = GlBilateralFilter()
                (selectedFilter as GlBilateralFilter).blurSize = 1f

            } else if (clickedItem.title == getString(R.string.Box_Blur)) {
                selectedFilter = GlBoxBlurFilter()
                (selectedFilter as GlBoxBlurFilter).blurSize = 1f

            } else if (clickedItem.title == getString(R.string.Brightness)) {
                selectedFilter = GlBrightnessFilter()
                (selectedFilter as GlBrightnessFilter).brightness = .2f

            } else if (clickedItem.title == getString(R.string.Bulge_Distortion)) {
                selectedFilter = GlBulgeDistortionFilter()
                (selectedFilter as GlBulgeDistortionFilter).radius = 0.25f
                (selectedFilter as GlBulgeDistortionFilter).scale = 0.5f

            } else if (clickedItem.title == getString(R.string.CGA_Colorspace)) {
                selectedFilter = GlCGAColorspaceFilter()

            } else if (clickedItem.title == getString(R.string.Contrast)) {
                selectedFilter = GlContrastFilter()
                (selectedFilter as GlContrastFilter).contrast = 2.5f

            } else if (clickedItem.title == getString(R.string.Exposure)) {
                selectedFilter = GlExposureFilter()
                (selectedFilter as GlExposureFilter).exposure = 1.0f

            } else if (clickedItem.title == getString(R.string.Gamma)) {
                selectedFilter = GlGammaFilter()
                (selectedFilter as GlGammaFilter).gamma = 2.0f

            } else if (clickedItem.title == getString(R.string.Gaussian_Blur)) {
                selectedFilter = GlGaussianBlurFilter()
                (selectedFilter as GlGaussianBlurFilter).blurSize = 0.2f

            } else if (clickedItem.title == getString(R.string.Gray_Scale)) {
                selectedFilter = GlGrayScaleFilter()
            } else if (clickedItem.title == getString(R.string.Haze)) {
                selectedFilter = GlHazeFilter()
                (selectedFilter as GlHazeFilter).slope = -0.5f

            } else if (clickedItem.title == getString(R.string.Hue)) {
                selectedFilter = GlHueFilter()
                (selectedFilter as GlHueFilter).hue = 90f

            } else if (clickedItem.title == getString(R.string.Invert)) {
                selectedFilter = GlInvertFilter()

            } else if (clickedItem.title == getString(R.string.Monochrome)) {
                selectedFilter = GlMonochromeFilter()
                (selectedFilter as GlMonochromeFilter).intensity = 1f

            } else if (clickedItem.title == getString(R.string.Opacity)) {
                selectedFilter = GlOpacityFilter()
                (selectedFilter as GlOpacityFilter).opacity = 1f

            } else if (clickedItem.title == getString(R.string.Posterize)) {
                selectedFilter = GlPosterizeFilter()
                (selectedFilter as GlPosterizeFilter).colorLevels = 10

            } else if (clickedItem.title == getString(R.string.RGB)) {
                selectedFilter = GlRGBFilter()
                (selectedFilter as GlRGBFilter).red = 0f

            } else if (clickedItem.title == getString(R.string.Saturation)) {
                selectedFilter = GlSaturationFilter()

            } else if (clickedItem.title == getString(R.string.Sepia)) {
                selectedFilter = GlSepiaFilter()

            } else if (clickedItem.title == getString(R.string.Sharpness)) {
                selectedFilter = GlSharpenFilter()
                (selectedFilter as GlSharpenFilter).sharpness = 4f

            } else if (clickedItem.title == getString(R.string.Solarize)) {
                selectedFilter = GlSolarizeFilter()
                (selectedFilter as GlSolarizeFilter).threshold = 0.5f

            } else if (clickedItem.title == getString(R.string.Swirl)) {
                selectedFilter = GlSwirlFilter()
                (selectedFilter as GlSwirlFilter).radius = 0.5f
                (selectedFilter as GlSwirlFilter).angle = 1f

            } else if (clickedItem.title == getString(R.string.Vibrance)) {
                selectedFilter = GlVibranceFilter()
                (selectedFilter as GlVibranceFilter).vibrance = 3f

            } else if (clickedItem.title == getString(R.string.White_Balance)) {
                selectedFilter = GlWhiteBalanceFilter()
                (selectedFilter as GlWhiteBalanceFilter).setTemperature(2400f)
                (selectedFilter as GlWhiteBalanceFilter).tint = (2 / 100.0).toFloat()

            } else if (clickedItem.title == getString(R.string.Zoom_Blur)) {
                selectedFilter = GlZoomBlurFilter()
                (selectedFilter as GlZoomBlurFilter).blurSize = 1f

            }
            applyPreviewFilters()
            adpter.selectItem(pos)
            // The Filter row is checked unless None was chosen.
            for (i in 0 until otherOptions.size) {
                if (otherOptions[i].title == getString(R.string.Filter)) {
                    val preChecked = otherOptions[i].selected
                    otherOptions[i].selected = clickedItem.title != getString(R.string.None)
                    if (preChecked != otherOptions[i].selected) {
                        otherAdapter.notifyDataSetChanged()
                    }
                    break
                }
            }
        } else if (adpter == compressAdapter) {
            if (clickedItem.title == getString(R.string.None)) {
                compressEnabled = false

            } else if (clickedItem.title == getString(R.string._75_) ||
                    clickedItem.title == getString(R.string._50_) ||
                    clickedItem.title == getString(R.string._25_)) {
                compressEnabled = true
                // A title of "75%" loses its percent sign and becomes 0.75. Choosing None clears
                // only compressEnabled and keeps the last scale.
                compressScale = clickedItem.title.trimEnd('%').toFloat() / 100
            }
            adpter.selectItem(pos)
            for (i in 0 until otherOptions.size) {
                if (otherOptions[i].title == getString(R.string.Compress)) {
                    val preChecked = otherOptions[i].selected
                    otherOptions[i].selected = clickedItem.title != getString(R.string.None)
                    if (preChecked != otherOptions[i].selected) {
                        otherAdapter.notifyDataSetChanged()
                    }
                    break
                }
            }
        } else if (adpter == flipAdapter) {
            // Each choice sets both flags as a pair, so a choice never leaves a stale flag from
            // the one before.
            if (clickedItem.title == getString(R.string.None)) {
                flipHorizontal = false
                flipVertical = false

            } else if (clickedItem.title == getString(R.string.Flip_Horizontal)) {
                flipHorizontal = true
                flipVertical = false

            } else if (clickedItem.title == getString(R.string.Flip_Vertical)) {
                flipHorizontal = false
                flipVertical = true

            } else if (clickedItem.title == getString(R.string.Both)) {
                flipHorizontal = true
                flipVertical = true

            }
            adpter.selectItem(pos)
            for (i in 0 until otherOptions.size) {
                if (otherOptions[i].title == getString(R.string.Flip)) {
                    val preChecked = otherOptions[i].selected
                    otherOptions[i].selected = clickedItem.title != getString(R.string.None)
                    if (preChecked != otherOptions[i].selected) {
                        otherAdapter.notifyDataSetChanged()
                    }
                    break
                }
            }
        } else if (adpter == rotateAdapter) {
            // An unmatched title keeps the previous rotation.
            if (clickedItem.title == getString(R.string.None)) {
                rotation = Rotation.NORMAL
            } else if (clickedItem.title == getString(R.string.Rotate_90)) {
                rotation = Rotation.ROTATION_90
            } else if (clickedItem.title == getString(R.string.Rotate_180)) {
                rotation = Rotation.ROTATION_180
            } else if (clickedItem.title == getString(R.string.Rotate_270)) {
                rotation = Rotation.ROTATION_270
            }
            adpter.selectItem(pos)
            for (i in 0 until otherOptions.size) {
                if (otherOptions[i].title == getString(R.string.Rotate)) {
                    val preChecked = otherOptions[i].selected
                    otherOptions[i].selected = clickedItem.title != getString(R.string.None)
                    if (preChecked != otherOptions[i].selected) {
                        otherAdapter.notifyDataSetChanged()
                    }
                    break
                }
            }
        } else if (adpter == speedAdapter) {
            // The Change Speed row is checked unless 1X was chosen; an unmatched title keeps the
            // previous speed.
            if (clickedItem.title == getString(R.string._0_5X)) {
                speed = .5
            } else if (clickedItem.title == getString(R.string._1X)) {
                speed = 1.0
            } else if (clickedItem.title == getString(R.string._1_5X)) {
                speed = 1.5
            } else if (clickedItem.title == getString(R.string._2X)) {
                speed = 2.0
            }
            adpter.selectItem(pos)
            for (i in 0 until otherOptions.size) {
                if (otherOptions[i].title == getString(R.string.Change_Speed)) {
                    val preChecked = otherOptions[i].selected
                    otherOptions[i].selected = clickedItem.title != getString(R.string._1X)
                    if (preChecked != otherOptions[i].selected) {
                        otherAdapter.notifyDataSetChanged()
                    }
                    break
                }
            }
        }
    }

    /**
     * Any trim or pending edit asks for confirmation first. The dialog closes with back but not
     * with a touch outside; the Yes listener receives the activity.
     */
    override fun onBackPressed() {
        if (videoTrimmerView.startPosition != 0L || videoTrimmerView.endPosition != videoTrimmerView.duration ||
                rotation != Rotation.NORMAL || muted || hasActiveFilter() || flipVertical || flipHorizontal || stickerAdded || reversed || compressEnabled || speed != 1.0) {
            val builder = AlertDialog.Builder(hostActivity)
            builder.setTitle("Warning")
            builder.setMessage("Are you sure, you want to go Back? Existing edits will be discarded.")
            builder.setPositiveButton("Yes", ConfirmDismissListener(this))
            // Cancel uses one shared DismissListener instance.
            builder.setNegativeButton("Cancel", DismissListener.INSTANCE)
            val k = builder.create()
            k.setCanceledOnTouchOutside(false)
            k.setCancelable(true)
            k.show()
        } else {
            // With no edits, the screen is left directly.
            super.onBackPressed()
        }
    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 101 is
     * granted, so the picker opens without a second tap. With both storage permissions held, it
     * opens an image picker under request code 1002, which onActivityResult handles.
     */
    @AfterPermissionGranted(101)
    fun requestPermissionForStorage() {
        if (EasyPermissions.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val takePictureIntent = Intent(Intent.ACTION_PICK)
            takePictureIntent.type = "image/*"
            startActivityForResult(takePictureIntent, 1002)
        } else {
            EasyPermissions.requestPermissions(hostActivity, getString(R.string.rationale_storage), 101, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * getOrPut stores only non-null results, so an id that finds no view returns null and is
     * searched again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Views looked up once and kept, as the Java listeners and the layout properties reach them.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Calls the base class's back handling directly, so this class's override and its confirmation
     * check are skipped; reached from outside through callSuperOnBackPressed.
     */
    private fun leaveEditor() {
        super.onBackPressed()
    }

    /**
     * The activity's own fields and steps, as the Java listeners of the editor reach them.
     */
    companion object {
        @JvmStatic fun getHostActivity(a: EditVideoActivity): Activity = a.hostActivity
        @JvmStatic fun getVideoPath(a: EditVideoActivity): String = a.videoPath
        @JvmStatic fun getTrimOutputPath(a: EditVideoActivity): String? = a.trimOutputPath
        @JvmStatic fun getFinalOutputPath(a: EditVideoActivity): String? = a.finalOutputPath
        @JvmStatic fun getReverseOutputPath(a: EditVideoActivity): String? = a.reverseOutputPath
        @JvmStatic fun getCompressOutputPath(a: EditVideoActivity): String? = a.compressOutputPath
        @JvmStatic fun getSpeedOutputPath(a: EditVideoActivity): String? = a.speedOutputPath
        /**
         * Only reached through these two functions; the activity itself never reads the field.
         */
        @JvmStatic fun getMetadataRetriever(a: EditVideoActivity): MediaMetadataRetriever? = a.metadataRetriever
        @JvmStatic fun setMetadataRetriever(a: EditVideoActivity, retriever: MediaMetadataRetriever?) { a.metadataRetriever = retriever }
        @JvmStatic fun getOutputWidth(a: EditVideoActivity): Int = a.outputWidth
        @JvmStatic fun setOutputWidth(a: EditVideoActivity, width: Int) { a.outputWidth = width }
        @JvmStatic fun getOutputHeight(a: EditVideoActivity): Int = a.outputHeight
        @JvmStatic fun setOutputHeight(a: EditVideoActivity, height: Int) { a.outputHeight = height }
        @JvmStatic fun getScreenWidth(a: EditVideoActivity): Int = a.screenWidth
        /**
         * Returns the stored addedSticker, not the sticker view's current sticker.
         */
        @JvmStatic fun getCurrentSticker(a: EditVideoActivity): Sticker? = a.addedSticker
        @JvmStatic fun setCurrentSticker(a: EditVideoActivity, sticker: Sticker?) { a.addedSticker = sticker }
        @JvmStatic fun getPlayer(a: EditVideoActivity): SimpleExoPlayer? = a.player
        @JvmStatic fun isPlaying(a: EditVideoActivity): Boolean = a.playing
        @JvmStatic fun setPlaying(a: EditVideoActivity, playing: Boolean) { a.playing = playing }
        /**
         * path!! throws a NullPointerException when a null path is passed.
         */
        @JvmStatic fun callApplyEdits(a: EditVideoActivity, path: String?, showProgress: Boolean) = a.applyEdits(path!!, showProgress)
        @JvmStatic fun callApplyReverse(a: EditVideoActivity, path: String, showProgress: Boolean) = a.applyReverse(path, showProgress)
        @JvmStatic fun callApplyCompression(a: EditVideoActivity, path: String, showProgress: Boolean) = a.applyCompression(path, showProgress)
        @JvmStatic fun callFinishEdit(a: EditVideoActivity, path: String, showProgress: Boolean) = a.finishEdit(path, showProgress)
        /**
         * Always starts the export chain from the source path held in the activity.
         */
        @JvmStatic fun callCheckTrimAndExport(a: EditVideoActivity) = a.checkTrimAndExport(a.videoPath)
        @JvmStatic fun callUpdateLoadingBars(a: EditVideoActivity) = a.updateLoadingBars()
        @JvmStatic fun callUpdateStickerState(a: EditVideoActivity) = a.updateStickerState()
        @JvmStatic fun callPausePreview(a: EditVideoActivity) = a.pausePreview()
        @JvmStatic fun callResetPlayback(a: EditVideoActivity) = a.resetPlayback()
        @JvmStatic fun callInitPlayer(a: EditVideoActivity) = a.initPlayer()
        @JvmStatic fun callInitGlView(a: EditVideoActivity) = a.initGlView()
        @JvmStatic fun callStartProgressLoop(a: EditVideoActivity) = a.startProgressLoop()
        @JvmStatic fun callRefreshUi(a: EditVideoActivity) = a.runUiUpdate()
        /**
         * Goes through leaveEditor, so the confirmation dialog is not shown again.
         */
        @JvmStatic fun callSuperOnBackPressed(a: EditVideoActivity) = a.leaveEditor()
    }
}
