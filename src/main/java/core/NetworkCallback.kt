package core

import android.net.ConnectivityManager
import android.net.Network
import app.jaldetia.android.utility.NetworkMonitor

/** Tells the listener when the device goes online or offline. */
class NetworkCallback(private val listener: NetworkMonitor.OnNetworkStatusChangeListener) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) = listener.onNetworkStatusChanged(true)

    override fun onLost(network: Network) = listener.onNetworkStatusChanged(false)
}
