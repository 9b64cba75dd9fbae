package app.jaldetia.android.network

/** Build settings of this app and the values the splash hands to later requests. */
object API {
    var AMS_CLIENT_ID = ""
    var AMS_CLIENT_SECRET = ""
    const val AMS_ENVIRONMENT = "live"
    const val APPETIZE_BUILD = false
    const val IS_DEMO = false
    const val APP_CODE_VERSION = "1.0"

    /** The maker's client portal, where getting started sends a new user to sign in; it ends with "/". */
    const val CLIENT_PORTAL_URL = "https://portal.appbuilder.example/"
    var HOME_URL = ""
    var appProductType = ""
    var UDID = ""
        private set

    fun isPushNotificationEnable() = 0

    fun setUDID(udid: String?) {
        UDID = udid.orEmpty()
    }
}
