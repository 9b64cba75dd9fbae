package app.network.requests

/** Request headers of just one pair, such as the Authorization header with the session's token. */
fun createHeaders(key: String, value: String): HashMap<String, String> = hashMapOf(key to value)
