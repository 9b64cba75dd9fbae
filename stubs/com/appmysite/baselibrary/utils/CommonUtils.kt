// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

object CommonUtils {
    private const val TAG = "AMSBaseLibrary"

    fun showLogs(message: String) {
        Log.d(TAG, message)
    }

    fun showLogsError(message: String) {
        Log.e(TAG, message)
    }

    /** True when the active network is connected. */
    @Suppress("DEPRECATION")
    fun checkForInternet(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
