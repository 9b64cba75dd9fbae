package app.jaldetia.android.network

/**
 * Server base URLs. The splash takes BASE_URL_V1/V2 from the default data; the defaults here are
 * the setting that points a fresh start at the server.
 */
object ApiInventory {
    var DEFAULT_BASE_URL_V2 = "https://api.appbuilder.example"
    var BASE_URL_V1 = "https://api.appbuilder.example/v1"
    var BASE_URL_V2 = "https://api.appbuilder.example/v2"
    var IS_BASE_V2_ENABLED = true
}
