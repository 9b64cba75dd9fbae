// Stand-in server routes of the profile and settings: the profile of the request's
// token's user, read, changed and deleted; and its password, changed once the current one checks.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun StubServer.profileRoutes() {
    route("GET", "/v1/profile") { call ->
        userOf(call)?.let { ok(profile(it)) } ?: refuse(401, "Sign in first.")
    }

    // The body's profile fields replace the user's; an email that another user has is refused.
    route("POST", "/v1/profile") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        val body = call.bodyJson()
        val email = body["email"]?.asString
        if (email != null && users.any { it !== user && (it["email"].asString == email || it["username"].asString == email) }) {
            return@route refuse(409, "An account is already registered with $email.")
        }
        for (field in profileFields) body[field]?.let { user.add(field, it) }
        ok(profile(user))
    }

    // The user goes, and every token issued to it with it.
    route("DELETE", "/v1/profile") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        users.remove(user)
        tokens.values.removeIf { it === user }
        ok(JsonObject().apply { addProperty("deleted", true); add("id", user["id"]) })
    }

    route("POST", "/v1/change-password") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        val body = call.bodyJson()
        val newPassword = body["new_password"]?.asString.orEmpty()
        when {
            body["current_password"]?.asString != user["password"].asString -> refuse(403, "The current password is incorrect.")
            newPassword.isEmpty() -> refuse(400, "Enter a new password.")
            else -> {
                user.addProperty("password", newPassword)
                ok(JsonPrimitive(1))
            }
        }
    }
}

private val profileFields = listOf("first_name", "last_name", "email", "billing", "shipping")

/** What the profile shows of [user]: its id, user name and profile fields, without its password or lists. */
private fun profile(user: JsonObject) = JsonObject().apply {
    add("id", user["id"])
    add("username", user["username"])
    for (field in profileFields) user[field]?.let { add(field, it) }
}
