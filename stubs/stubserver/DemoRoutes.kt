// Stand-in server routes of the maker's demo tools: the apps of the maker's account that a
// device is signed in to (the user of stubs/data/users.json that `devices` names for its device_id
// header), a page at a time, and the sign-out that ends that device's session.
package stubserver

import com.google.gson.JsonObject

internal fun StubServer.demoRoutes() {
    route("GET", "/api/apps") { call ->
        val user = devices[call.header("device_id").orEmpty()] ?: return@route refuse(401, "This device is not signed in.")
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
        val page = call.query["page"]?.toIntOrNull() ?: 1
        ok(jsonArray(user.getAsJsonArray("apps")?.drop((page - 1) * perPage)?.take(perPage).orEmpty()))
    }

    route("POST", "/api/logout") { call ->
        val user = devices.remove(call.header("device_id").orEmpty()) ?: return@route refuse(401, "This device is not signed in.")
        ok(JsonObject().apply { addProperty("message", "${user["username"].asString} is signed out.") })
    }
}
