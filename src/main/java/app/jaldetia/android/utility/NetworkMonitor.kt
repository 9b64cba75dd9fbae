package app.jaldetia.android.utility

import androidx.lifecycle.MutableLiveData

/** Whether the device is online, as the shown activity last heard. */
object NetworkMonitor {
    val status = MutableLiveData<Boolean>()

    interface OnNetworkStatusChangeListener {
        fun onNetworkStatusChanged(isConnected: Boolean)
    }
}
