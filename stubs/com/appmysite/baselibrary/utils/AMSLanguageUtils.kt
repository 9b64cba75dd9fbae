// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.content.Context

/** On-device translation of static strings. The stand-in has no language models and translates nothing. */
object AMSLanguageUtils {
    fun init(context: Context) = Unit

    /** The language that texts are written in; the stand-in translates nothing, so it needs none. */
    fun setSourceLanguage(language: String) = Unit

    /** Tells [callback] whether [language]'s model is on the device: the stand-in has none. */
    fun isLanguageAlreadyDownloaded(language: String, callback: (Boolean) -> Unit) {
        callback(false)
    }

    /** Hands [text] back unchanged, synchronously, through [callback]. */
    fun downloadLanguageStaticModel(text: String, callback: (String) -> Any?) {
        callback(text)
    }

    /** Translates [text] into [language]: the stand-in hands it back unchanged, synchronously. */
    fun downloadLanguageModelWithSourceString(text: String, language: String, callback: (String) -> Any?) {
        callback(text)
    }
}
