package app.jaldetia.android.network

import java.io.IOException

/** A page could not be loaded because the device is offline. */
class NetworkException : IOException()
