// Stand-in server routes of sign-in and registration: the users of stubs/data/users.json,
// checked by user name (or email) and password; a token issued at each sign-in or registration; a
// user name check; and the session cookies of a token's user.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.UUID

internal fun StubServer.accountRoutes() {
    route("POST", "/v1/login") { call ->
        val body = call.bodyJson()
        val name = body["username"]?.asString.orEmpty()
        val user = user(name) ?: return@route refuse(403, "Unknown user name or email: $name.")
        if (user["password"].asString != body["password"]?.asString) return@route refuse(403, "The password you entered for $name is incorrect.")
        ok(session(user))
    }

    // A new user by email and password; the email serves as its user name too.
    route("POST", "/v1/register") { call ->
        val body = call.bodyJson()
        val email = body["email"]?.asString.orEmpty()
        val password = body["password"]?.asString.orEmpty()
        when {
            email.isEmpty() || password.isEmpty() -> refuse(400, "An email address and a password are needed.")
            user(email) != null -> refuse(409, "An account is already registered with $email.")
            else -> ok(session(JsonObject().apply {
                addProperty("id", users.maxOf { it["id"].asInt } + 1)
                addProperty("username", email)
                addProperty("email", email)
                addProperty("password", password)
                add("first_name", body["first_name"])
                add("last_name", body["last_name"])
                add("wishlist", jsonArray(emptyList()))
                add("bookmarks", jsonArray(emptyList()))
                users += this
            }))
        }
    }

    // A free name is answered; a taken one is refused.
    route("POST", "/v1/verify-user") { call ->
        val name = call.bodyJson()["username"]?.asString.orEmpty()
        if (user(name) != null) refuse(409, "An account is already registered with $name.")
        else ok(JsonObject().apply { addProperty("username", name) })
    }

    route("GET", "/v1/auth-cookies") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        val token = call.header("Authorization")!!.substringAfter(' ')
        ok(jsonArray(listOf("session=$token; path=/", "user_id=${user["id"]}; path=/").map(::JsonPrimitive)))
    }
}

/** A new token for [user], and the session answer that carries it. */
private fun StubServer.session(user: JsonObject): JsonObject {
    val token = UUID.randomUUID().toString()
    tokens[token] = user
    return JsonObject().apply {
        addProperty("access_token", token)
        addProperty("token_type", "Bearer")
        add("user_id", user["id"])
        add("user_email", user["email"])
        add("user_display_name", user["username"])
    }
}
