package app.network.requests

import org.json.JSONArray
import org.json.JSONObject

/** The value of [key] as text, or null when it is absent or JSON null. */
fun JSONObject.readString(key: String): String? = if (has(key) && !isNull(key)) optString(key) else null

/** A paging cursor: each key with its value as text. */
fun JSONObject.toCursorMap(): LinkedHashMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    keys().forEach { key -> readString(key)?.let { map[key] = it } }
    return map
}

/** A section as nested maps and lists; JSON nulls are left out. */
fun JSONObject.toSectionMap(): LinkedHashMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    keys().forEach { key -> toPlain(opt(key))?.let { map[key] = it } }
    return map
}

private fun toPlain(value: Any?): Any? = when (value) {
    is JSONObject -> value.toSectionMap()
    is JSONArray -> (0 until value.length()).mapNotNull { toPlain(value.opt(it)) }
    JSONObject.NULL -> null
    else -> value
}
