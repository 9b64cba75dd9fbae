package app.jaldetia.android.network

/** Build settings of this app and the values the splash hands to later requests. */
object API {
    var AMS_CLIENT_ID = ""
    var AMS_CLIENT_SECRET = ""
    const val AMS_ENVIRONMENT = "live"
    const val APPETIZE_BUILD = false
    const val IS_DEMO = false
    var HOME_URL = ""
    var appProductType = ""
    var UDID = ""
        private set

    fun isPushNotificationEnable() = 0

    fun setUDID(udid: String?) {
        UDID = udid.orEmpty()
    }
}
