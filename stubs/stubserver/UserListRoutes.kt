// Stand-in server routes of the signed-in user's lists: the wishlist and the
// bookmarks kept on the user of the request's token, changed by add and remove, and a user's
// wishlist products. Changes without a valid token are refused.
package stubserver

import com.google.gson.JsonPrimitive

internal fun StubServer.userListRoutes() {
    // The products on the wishlist of the user with the path's id.
    route("GET", "/v1/wishlist/user/{id}") { call ->
        val user = users.firstOrNull { it["id"].asString == call.params["id"] } ?: return@route refuse(404, "No such user")
        ok(jsonArray(user.getAsJsonArray("wishlist").mapNotNull { item("products", it.asString) }.map { appProduct(it) }))
    }

    for ((action, adds) in listOf("add" to true, "remove" to false)) {
        // The body's product_id; adding one already there, or removing one not there, is a conflict.
        route("POST", "/v1/wishlist/$action") { call ->
            val list = userOf(call)?.getAsJsonArray("wishlist") ?: return@route refuse(401, "Sign in first.")
            val id = JsonPrimitive(call.bodyJson()["product_id"]?.asString.orEmpty())
            if (list.contains(id) == adds) return@route refuse(409, if (adds) "Already on the wishlist." else "Not on the wishlist.")
            if (adds) list.add(id) else list.remove(id)
            ok(list)
        }

        // The body's post_ids; the answer is the user's bookmarks after the change.
        route("POST", "/v1/bookmarks/$action") { call ->
            val list = userOf(call)?.getAsJsonArray("bookmarks") ?: return@route refuse(401, "Sign in first.")
            call.bodyJson().getAsJsonArray("post_ids")?.map { JsonPrimitive(it.asLong) }?.forEach { id ->
                if (!adds) list.remove(id) else if (!list.contains(id)) list.add(id)
            }
            ok(list)
        }
    }
}
