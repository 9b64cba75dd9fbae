// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.content.Context

/** On-device translation of static strings. The stand-in has no language models and translates nothing. */
object AMSLanguageUtils {
    fun init(context: Context) = Unit

    /** Hands [text] back unchanged, synchronously, through [callback]. */
    fun downloadLanguageStaticModel(text: String, callback: (String) -> Any?) {
        callback(text)
    }
}
