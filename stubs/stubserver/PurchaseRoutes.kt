// Stand-in server routes of in-app purchases: a purchase token is verified with the
// store (the billing stand-in's record) for the package named, and a good one is kept on the user
// named; a verified purchase is recorded as a transaction of the user of the request's token.
package stubserver

import com.android.billingclient.api.c
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.purchaseRoutes() {
    // The body's package_name, purchase_token and user_id; a token the store does not know as
    // bought in that package is refused.
    route("POST", "/v1/iap/verify") { call ->
        val body = call.bodyJson()
        val token = body["purchase_token"]?.asString.orEmpty()
        if (!c.isPurchased(body["package_name"]?.asString.orEmpty(), token)) return@route refuse(403, "This purchase is not known to the store.")
        val user = users.firstOrNull { it["id"].asString == body["user_id"]?.asString }
        user?.list("purchases")?.takeUnless { body["purchase_token"] in it }?.add(token)
        ok(body)
    }

    // The body's package_name, product_id and purchase_token, for a token the user had verified.
    route("POST", "/v1/iap/transaction") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        val body = call.bodyJson()
        if (body["purchase_token"] !in user.list("purchases")) return@route refuse(403, "This purchase was not verified.")
        user.list("transactions").add(body)
        ok(body)
    }
}

/** The user's list [name], made empty when the user has none yet. */
private fun JsonObject.list(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }
