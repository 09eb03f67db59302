/*
 * Collects stateless helpers for the app's screens: opening activities and the store page, sharing
 * text and videos, showing and dismissing dialogs, and managing video files. Most file helpers
 * resolve paths through getAppDirectory, so saveEditedVideo and openVideo both expect files
 * directly inside that folder. Local files handed to other apps go through FileProvider with
 * fileProviderAuthority. Dialog display and dismissal are posted to the main looper, and image
 * loading runs on a new thread, so these calls return before that work is done. Shared state is
 * limited to the constants and the date formatter that getTimestamp reconfigures.
 */
package app.ads2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider

import androidx.appcompat.app.AppCompatDialog

import app.common.AppHolder

import com.video.downloader.facebook.R

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FileUtils {

    /**
     * Must match the authority of the FileProvider the app registers; FileProvider.getUriForFile
     * throws IllegalArgumentException when no provider serves this authority or the file lies
     * outside its configured paths.
     */
    const val fileProviderAuthority = "com.video.downloader.facebook.android.fileprovider"
    const val appFolderName = "VideoDownloaderForFacebook"
    /**
     * Shared instance whose time zone getTimestamp overwrites on each call, so any other use sees
     * GMT after the first timestamp.
     */
    val dateFormat_ddMM_HHmmss = SimpleDateFormat("dd-MM HH:mm:ss", Locale.ENGLISH)

    private var keysProtectedSEND = arrayListOf(
        "YOUR_KEY_1",
        "YOUR_KEY_2",
        "YOUR_KEY_3",
        "YOUR_KEY_4"
    )

    private val perms = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    @JvmStatic
    fun openActivityAndFinish(activity: Activity, classActivity: Class<*>) {
        // Finishing after starting removes the caller from the back stack, so Back from the new
        // screen does not return to it.
        val intent = Intent(activity, classActivity)
        activity.startActivity(intent)
        activity.finish()
    }

    @JvmStatic
    fun showUpdateDialog(activity: Activity) {

        // The dialog cannot be cancelled by Back or an outside touch, so the button's listener is
        // the only path out that this method sets up.
        val dialog = AppCompatDialog(activity, 0)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_new_update)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val btnAction: AppCompatButton = dialog.findViewById<AppCompatButton>(R.id.btnUpdate)!!

        btnAction.setOnClickListener(DialogActionListener(dialog, activity))

        val window = dialog.window
        // Layout is set on the window before showing so the dialog spans the screen width instead
        // of wrapping its content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Showing is posted rather than done inline, so this method can be called from a
        // background thread and returns before the dialog appears.
        Handler(Looper.getMainLooper()).post(ShowDialogRunnable(dialog))
    }

    @JvmStatic
    fun openPlayStore(activity: Activity) {
        // Tries the store app's market scheme first; if no activity handles it, the catch opens
        // the same package page as a web URL.
        val uri: Uri = Uri.parse("market://details?id=" + activity.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                )
            )
        }
    }




    @JvmStatic
    fun shareApp(activity: Activity) {
        // The message is the app name, a fixed phrase and the store link built from this package,
        // sent as plain text to whatever app the user picks.
        val s =
            activity.getString(R.string.app_name) +
                    " now in a minute.\n\nhttp://play.google.com/store/apps/details?id=" + activity.packageName
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, s)
        sendIntent.type = "text/plain"
        activity.startActivity(sendIntent)
    }

    @JvmStatic
    fun formatDateTime(time: Date): String {
        // Short date and short time in the device's default locale, so the output format differs
        // between devices.
        val df = DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT
        )

        return df.format(time)
    }

    @JvmStatic
    fun deleteFile(activity: Activity, file: File): Boolean {
        // Returns true only when File.delete reports success; a false result and a thrown
        // exception, such as a SecurityException, both show the same failure toast and return
        // false.
        return try {
            if (file.delete()) {
                Toast.makeText(activity, "File deleted successfully", Toast.LENGTH_SHORT)
                    .show();
                true
            } else {
                Toast.makeText(activity, "Something went wrong while deleting file", Toast.LENGTH_SHORT)
                    .show();
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "Something went wrong while deleting file", Toast.LENGTH_SHORT)
                .show();
            false
        }
    }

    @JvmStatic
    fun saveEditedVideo(context: Context, filePath: String) {
        // Keeps only the text before the first "_editted", so re-editing an edited file does not
        // stack suffixes: a name "clip_editted_1700" becomes "clip" and the new file becomes
        // "clip_editted_<current millis>.mp4".
        val originalFileName = AppHolder.getFileName(File(filePath)).let {
            if (it.contains("_editted")) {
                it.split("_editted")[0]
            } else {
                it
            }
        }
        val saveFile = "$originalFileName" + "_editted_${System.currentTimeMillis()}"
        // getAppDirectory returns a path ending in "/", so plain concatenation yields a valid file
        // path.
        val newFileName = FileUtils.getAppDirectory() + "$saveFile.mp4"

        // A failed rename leaves the video under its old name, and no entry is made for the new
        // one.
        if (!File(filePath).renameTo(File(newFileName))) {
            return
        }

        // The MediaStore row and the scanner broadcast make the renamed video visible to gallery
        // apps; the DATA column stores the absolute path.
        val values = ContentValues(2)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.MediaColumns.DATA, newFileName)
        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://$newFileName")
            )
        )
    }

    @JvmStatic
    fun formatFileSize(file: File): String {
        var l: Long = 0

        // Directories and missing files keep l at 0, which formats as "0.00 Kb".
        if (file.isFile) {
            l = file.length()
        }
        var hrSize: String
        val df = DecimalFormat("0.00")
        // A boxed Long never equals an Int, so this branch is always taken
        if (!java.lang.Long.valueOf(l).equals(0)) {
            var k = l.toFloat()
            // Thresholds are binary: 1536 bytes gives "1.50 Kb", 5242880 bytes gives "5.00 Mb",
            // and sizes under 1 Mb stay in Kb, so 512 bytes gives "0.50 Kb". At 1024 Gb or more
            // the result is an empty string.
            hrSize = if (k < 1024.0F * 1024.0F) {
                (df.format(k / 1024.0F).toString() + " Kb")

            } else if (k < 1024.0F * 1024.0F * 1024.0F) {
                (df.format(k / (1024.0F * 1024.0F)).toString() + " Mb")

            } else if (k < 1024.0F * 1024.0F * 1024.0F * 1024.0F) {
                (df.format(k / (1024.0F * 1024.0F * 1024.0F)).toString() + " Gb")

            } else {
                ""
            }
        } else {
            hrSize = "0.00"
        }
        return hrSize
    }

    @JvmStatic
    fun logMessage(message: String) {
        // Empty messages are dropped; everything else goes to the error log under a fixed tag.
        if (TextUtils.isEmpty(message)) {
            return
        }
        Log.e("TAG", message)
    }

    @JvmStatic
    fun shareVideoFile(activity: Activity, file: File) {
        // The file becomes a content URI, and the read-grant flag lets the receiving app open it
        // without storage permission.
        val uriFromFile = FileProvider.getUriForFile(
            activity,
            fileProviderAuthority,
            file
        )
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "video/*"
        intent.putExtra(Intent.EXTRA_STREAM, uriFromFile)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun getRealPathFromUri(activity: Activity, contentURI: Uri): String? {
        val result: String?
        val cursor = activity.contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path
        } else {
            // The result of moveToFirst is not checked, so an empty cursor reaches getString with
            // no current row.
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = cursor.getString(idx)
            cursor.close()
        }

        return result

    }

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        // Falls back to 0 when resources or display metrics are unavailable, so callers must treat
        // 0 as unknown width.
        val res: Resources? = activity.resources
        var screenWidth = 0
        if (res != null) {
            val dm = res.getDisplayMetrics()
            if (dm != null) {
                screenWidth = dm.widthPixels
            }
        }

        return screenWidth
    }


    @JvmStatic
    fun loadImage(file: File, imageLoadCallback: ImageTarget) {
        // Each call starts its own thread; any work the callback does happens off the calling
        // thread, and the callback must switch threads itself before touching views.
        Thread(ImageLoadRunnable(imageLoadCallback, file)).start()
    }


    @JvmStatic
    fun openVideo(activity: Activity, url: String, fileName: String) {
        val directory = getAppDirectory()
        var intent: Intent

        try {
            // A copy already in the app folder takes precedence over the URL; the remote URL is
            // used only when no local file with that name exists.
            val target = File("$directory$fileName")
            if (target.exists()) {
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        activity,
                        fileProviderAuthority,
                        target
                    )
                } else {
                    Uri.fromFile(target)
                }

                intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(
                    uri,
                    "video/*"
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With no video player installed, the local branch returns silently instead of
                // throwing; the remote branch has no such check and relies on the catch, which
                // shows the exception message in a toast.
                if (intent.resolveActivity(activity.packageManager) == null) {
                    return
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    return
                }

                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setDataAndType(Uri.parse(url), "video/*")
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun resetFontScale() {
        // Forces the app-wide font scale to 1.0 and recomputes scaledDensity to equal density, so
        // sp-sized text ignores the user's system font size setting.
        if (AppHolder.app.resources.configuration.fontScale != 1.0f) {
            AppHolder.app.resources.configuration.fontScale = 1.0f;
            val metrics = AppHolder.app.resources.displayMetrics;
            val wm = AppHolder.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            wm.defaultDisplay.getMetrics(metrics);
            metrics.scaledDensity =
                AppHolder.app.resources.configuration.fontScale * metrics.density;
            AppHolder.app.resources.updateConfiguration(
                AppHolder.app.resources.configuration,
                metrics
            )
        }
    }

    /**
     * Dismissal is posted to the main looper; dialog may be null and is passed on as is.
     */
    @JvmStatic
    fun dismissDialog(dialog: AppCompatDialog?) {
        Handler(Looper.getMainLooper()).post(DismissDialogRunnable(dialog))
    }

    @JvmStatic
    fun deleteFileByPath(path: String?) {
        // Null or empty paths and missing files are ignored, and the result of delete is
        // discarded, so callers get no signal of failure.
        if (!TextUtils.isEmpty(path)) {
            val target = File(path!!)
            if (target.exists()) {
                target.delete()
            }
        }
    }

    @JvmStatic
    fun getTimestamp(): String {
        // Setting the zone on every call keeps output in GMT, in "day-month hour:minute:second"
        // form, for example "05-03 14:07:09".
        dateFormat_ddMM_HHmmss.timeZone = TimeZone.getTimeZone("gmt")
        return dateFormat_ddMM_HHmmss.format(Date())
    }

    @JvmStatic
    fun getAppDirectory(): String {
        // Uses the root of shared external storage; mkdir creates only the last folder and its
        // result is ignored, so the returned path may not exist if creation fails.
        var directory = Environment.getExternalStorageDirectory().absolutePath
        directory = "$directory/$appFolderName/"

        val target = File(directory)
        if (!target.exists()) {
            target.mkdir()
        }
        return directory
    }

    @JvmStatic
    fun printKeyHashes() {
        try {
            val info = AppHolder.app.packageManager.getPackageInfo(
                AppHolder.app.packageName,
                PackageManager.GET_SIGNATURES
            );
            // Logs a Base64 SHA digest of each signing certificate; flag 0 is Base64.DEFAULT,
            // which appends a line break to the encoded text.
            for (sign in info.signatures) {
                val md = MessageDigest.getInstance("SHA");
                md.update(sign.toByteArray());
                Log.e("hashkey", String(Base64.encode(md.digest(), 0)));
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString());
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString());
        } catch (e: Exception) {
            Log.e("exception", e.toString());
        }
    }
}
