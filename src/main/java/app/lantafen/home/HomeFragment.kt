/*
 * Shows a WebView on a mobile site, watches the addresses it navigates to or loads for ".mp4"
 * links, and offers each video found through a watch-or-download dialog. VideoWebViewClient pulls
 * the video address and its last path segment out of a caught URL and hands both to
 * VideoJsBridge.processVideo. processVideo turns away addresses matched by isRestrictedUrl and
 * otherwise shows the dialog. The same bridge is exposed to page scripts as "LantaFen". The shared
 * companion flag interceptEnabled keeps to one offer at a time, and downloadVideo queues files
 * with the DownloadManager that onCreateView fetches.
 */
package app.lantafen.home

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.video.downloader.facebook.R
import app.ads2.FileUtils
import java.io.File
import java.net.URL

/**
 * This page facilitates the process of opening a link in the WebView,
 * allowing the video to play, and then downloading, it if prompted.
 **/
class HomeFragment : Fragment() {
    /**
     * Set in onCreateView; while it is null, enqueue is skipped but the "Added to download queue"
     * toast still appears.
     */
    private var downloadManager: DownloadManager? = null

    /**
     * Saves url into the app directory under the name id and reports each outcome by toast; every
     * exception, the rejected name included, ends in the "Downloading failed" toast instead of
     * propagating.
     */
    fun downloadVideo(url: String, id: String) {
        try {
            val destPath = FileUtils.getAppDirectory()
            // id is joined to the directory string with no separator added, so the target depends
            // on getAppDirectory ending with one.
            val destFile = File(destPath + id)
            // Rejects an id such as "../x" that would resolve outside the app directory.
            if (!isInsideDirectory(File(destPath), destFile)) {
                throw IllegalArgumentException("Invalid file name: $id")
            }
            // An existing file counts as already queued, so a second request for the same id is
            // refused.
            if (destFile.exists()) {
                Toast.makeText(activity, "Video already downloaded or added to queue", Toast.LENGTH_LONG).show()
                return
            }
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setDestinationUri(Uri.fromFile(destFile))
                // The notification stays visible while downloading and after completion.
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setAllowedOverRoaming(true)
                setVisibleInDownloadsUi(false)
                setAllowedOverMetered(true)
                allowScanningByMediaScanner()
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                setTitle(id)
            }
            downloadManager?.enqueue(request)
            Toast.makeText(activity, "Added to download queue", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(activity, "Downloading failed", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * retainInstance keeps this instance across configuration changes; the non-null cast needs an
     * attached activity and throws without one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        retainInstance = true
        downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = requireView().findViewById<WebView>(R.id.webView)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        val webSettings = webView.settings
        webSettings.loadsImagesAutomatically = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        // This fixed user agent is sent with every page request.
        webSettings.userAgentString = "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17"
        // Page JavaScript can reach this object as LantaFen; only processVideo is annotated, so
        // only it is callable.
        webView.addJavascriptInterface(VideoJsBridge(), "LantaFen")
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // flush and setAcceptThirdPartyCookies exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush()
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }

        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        webView.webChromeClient = ProgressChromeClient(progressBar)
        webView.webViewClient = VideoWebViewClient()
        webView.loadUrl("https://m.facebook.com")
    }

    /**
     * Canonical paths resolve ".." and symlinks first; the trailing separator stops "/base2/x"
     * from passing for base "/base".
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix)
    }

    /**
     * Matches the text anywhere in the address, query string included.
     */
    private fun isRestrictedUrl(url: String?): Boolean {
        return url != null && (url.contains("google.com/") || url.contains("youtube.com/"))
    }

    inner class ProgressChromeClient(private val progressBar: ProgressBar) : WebChromeClient() {
        /**
         * Progress runs 0 to 100; the bar is hidden at 100 and shown with the value otherwise.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            try {
                if (progress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.progress = progress
                    progressBar.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class VideoWebViewClient : WebViewClient() {
        /**
         * Non-.mp4 addresses go to view.loadUrl. An .mp4 address is consumed (true) whenever
         * interception was on and no exception arose, even without a src= pair. Otherwise false is
         * returned.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(".mp4")) {
                if (interceptEnabled) {
                    interceptEnabled = false
                    try {
                        // Decoding turns %XX escapes and "+" into plain characters so the embedded
                        // src value becomes searchable.
                        var decodedUrl = java.net.URLDecoder.decode(url, "ASCII")
                        if (decodedUrl.contains("src=") && decodedUrl.contains("&source")) {
                            // Extract the video address embedded between "src=" and "&source"
                            val indexStart = decodedUrl.indexOf("src=")
                            val indexEnd = decodedUrl.indexOf("&source")
                            decodedUrl = decodedUrl.substring(indexStart, indexEnd)
                            currentUrl = decodedUrl
                            // With no "https:" indexOf gives -1 and substring throws, which the
                            // catch handles by re-enabling interception.
                            decodedUrl = decodedUrl.substring(currentUrl!!.indexOf("https:", 0))
                            currentUrl = decodedUrl
                            // lastPathSegment is null for an empty path, so !! throws into the
                            // same catch.
                            val fileName = Uri.parse(URL(currentUrl).path).lastPathSegment
                            // A fresh bridge is used; it keeps no state of its own.
                            VideoJsBridge().processVideo(decodedUrl, fileName!!)
                        } else {
                            interceptEnabled = true
                        }
                    } catch (e: Exception) {
                        // No address to offer (not https, malformed or without a file name)
                        e.printStackTrace()
                        interceptEnabled = true
                        return false
                    }

                    return true
                }
            } else {
                view.loadUrl(url)
            }
            return false
        }

        /**
         * Covers .mp4 files fetched as page resources rather than by navigation. The raw url is
         * offered, while the file name comes from the decoded copy.
         */
        override fun onLoadResource(view: WebView, url: String) {
            if (url.contains(".mp4") && interceptEnabled) {
                interceptEnabled = false
                try {
                    val decodedUrl = java.net.URLDecoder.decode(url, "ASCII")
                    if (url.contains(".mp4")) {
                        currentUrl = decodedUrl
                        val fileName = Uri.parse(URL(currentUrl).path).lastPathSegment
                        VideoJsBridge().processVideo(url, fileName!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    interceptEnabled = true
                }

            }
        }
    }

    inner class VideoJsBridge {
        val fragment: HomeFragment get() = this@HomeFragment

        @JavascriptInterface
        fun processVideo(url: String, id: String) {
            // For a restricted address: toast, re-enable interception, then throw and catch at
            // once so the stack trace is logged.
            if (isRestrictedUrl(url)) {
                try {
                    Toast.makeText(activity, "Cannot download copyrighted material", Toast.LENGTH_LONG).show()
                    // No dialog to close, so catching goes on at once.
                    interceptEnabled = true
                    throw Exception("copyrighted material: $url")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // WATCH builds its DialogChoiceListener with code 0 and DOWNLOAD with code 1, each
                // holding this bridge; CANCEL and dismissal use shared listener instances.
                AlertDialog.Builder(requireActivity()).apply {
                    setTitle("What would you like to do with this video?")
                    setNegativeButton("WATCH", DialogChoiceListener(0, this@VideoJsBridge, id, url))
                    setPositiveButton("DOWNLOAD", DialogChoiceListener(1, this@VideoJsBridge, url, id))
                    setNeutralButton("CANCEL", DialogDismissClickListener.INSTANCE)
                    setOnDismissListener(DialogDismissListener.INSTANCE)
                    show()
                }
            }
        }
    }

    companion object {
        /**
         * Holds the last extracted address; as a companion field it is shared by every
         * HomeFragment instance.
         */
        private var currentUrl: String? = null
        // Cleared once a video URL has been intercepted, set again when it is not offered or
        // its dialog closes
        @JvmStatic var interceptEnabled = true

        /**
         * Creates the fragment without arguments.
         */
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
