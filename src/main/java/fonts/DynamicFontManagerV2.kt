/*
 * Fetches two font files over HTTP on a new background thread, writes each to a fixed file in the
 * app cache and, when a typeface can be built from it, stores it in AMSFontUtils. Each call of
 * setFontUrls overwrites the same two cache files.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.appmysite.baselibrary.utils.AMSFontUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the theme's heading and paragraph fonts and hands them to the UI library. A font that
 * cannot be had is left out; the callback runs on the main thread either way.
 */
class DynamicFontManagerV2 private constructor(private val context: Context) {
    private val client = OkHttpClient()

    fun setFontUrls(headingUrl: String?, paragraphUrl: String?, onDone: () -> Unit) {
        Thread {
            // Only a non-null result replaces the current typeface, so a failed download keeps
            // whatever an earlier call set.
            download(headingUrl, "heading")?.let { AMSFontUtils.currentHeadingTypeface = it }
            download(paragraphUrl, "paragraph")?.let { AMSFontUtils.currentParagraphTypeface = it }
            // Typefaces from earlier calls count too: a heading loaded before, with the paragraph
            // failing now, still gives true.
            AMSFontUtils.hasDynamicFonts =
                AMSFontUtils.currentHeadingTypeface != null || AMSFontUtils.currentParagraphTypeface != null
            Handler(Looper.getMainLooper()).post(onDone)
        }.start()
    }

    private fun download(url: String?, name: String): Typeface? {
        if (url.isNullOrEmpty()) return null
        return try {
            val file = File(context.cacheDir, "font_$name")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            Log.e("DynamicFontManager", "Font $url not loaded", e)
            null
        }
    }

    companion object {
        fun getInstance(context: Context) = DynamicFontManagerV2(context.applicationContext)
    }
}
