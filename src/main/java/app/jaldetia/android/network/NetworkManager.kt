/*
 * Reports whether the device has an active, connected network, as the system connectivity service
 * sees it.
 */
package app.jaldetia.android.network

import android.content.Context
import android.net.ConnectivityManager

/** Tells whether the device has a connected network. */
class NetworkManager(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnectedToInternet(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
