package app.network.requests

/**
 * A request's parameters as query values: lists become comma-separated ids (for example
 * [3, 7] gives "3,7"), and null values are left out.
 */
fun Map<String, Any?>.toQueryMap(): Map<String, String> =
    entries.mapNotNull { (key, value) ->
        when (value) {
            null -> null
            is Collection<*> -> key to value.joinToString(",")
            else -> key to value.toString()
        }
    }.toMap()
