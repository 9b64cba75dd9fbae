package app.jaldetia.android.network.models.settings

/**
 * One store setting. value and options are Any?, because the server sends strings for some
 * settings and arrays or objects for others.
 */
data class SettingsDataItem(
    val id: String? = null,
    val value: Any? = null,
    val options: Any? = null
)

/**
 * The setting's options as option key to label, in server order; empty unless options is a JSON
 * object.
 */
fun SettingsDataItem.getOptionsMap(): Map<String, String> =
    (options as? Map<*, *>)?.entries?.associate { (key, label) -> key.toString() to label.toString() }
        ?: emptyMap()
