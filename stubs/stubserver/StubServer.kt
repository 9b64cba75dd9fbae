// Stand-in for the app's server (not reachable from here): a small HTTP server on 127.0.0.1 that
// serves the endpoints the app calls from the data set in stubs/data. The URLs in that data are
// written as {{server}} and handed out pointing back at this server. Its routes are grouped by feature,
// one file a group beside this one; each answer is computed from the request and the server's state.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(private val dataDir: File = File("stubs/data")) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = mutableListOf<Route>()

    /** The root URL, such as http://127.0.0.1:40123. */
    val url = "http://127.0.0.1:${server.address.port}"

    /** The default data that /api/default and the init URL answer with; tests may change it. */
    val defaultData: JsonObject = json("default_data.json").asJsonObject

    /** Products, posts, pages, categories and tags, each list under its kind; tests may change it. */
    val catalog: JsonObject = json("catalog.json").asJsonObject

    /** The requests, in order: each path with its query, if any. */
    val requests = CopyOnWriteArrayList<String>()

    /** Paths that answer with the given status instead, for tests of the app's error paths. */
    val failures = ConcurrentHashMap<String, Int>()

    /** The users (users.json), each with its own lists (wishlist, bookmarks); tests may read and change them. */
    val users: MutableList<JsonObject> = CopyOnWriteArrayList(json("users.json").asJsonArray.map { it.asJsonObject })

    /** The tokens that sign-in and registration issued, each to its user. */
    val tokens = ConcurrentHashMap<String, JsonObject>()

    /** The devices signed in to a maker's account at the maker's portal (demo builds), each to its user. */
    val devices = ConcurrentHashMap<String, JsonObject>()

    init {
        route("GET", "/api/default") { ok(defaultData) }
        route("GET", "/v2/init") { ok(defaultData) }
        route("GET", "/v2/settings") { ok(json("settings.json")) }
        route("GET", "/fonts/{name}") { call ->
            File(dataDir, "fonts/" + call.params["name"]).takeIf { it.isFile }?.let { Reply(200, it.readBytes()) } ?: refuse(404, "Not found")
        }
        homeRoutes()
        accountRoutes()
        userListRoutes()
        purchaseRoutes()
        postRoutes()
        profileRoutes()
        cartRoutes()
        productRoutes()
        demoRoutes()
        splashRoutes()
        pageRoutes()
        checkoutRoutes()
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
        server.start()
    }

    fun json(name: String): JsonElement = JsonParser.parseString(File(dataDir, name).readText().replace("{{server}}", url))

    /** Answers [method] requests for [path], in which {name} stands for one path segment. */
    fun route(method: String, path: String, answer: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), names, answer)
    }

    /** The catalog's entries of [kind] (products, posts, pages, tags, post_category, product_category). */
    fun items(kind: String): List<JsonObject> = catalog.getAsJsonArray(kind)?.map { it.asJsonObject }.orEmpty()

    fun item(kind: String, id: String?): JsonObject? = items(kind).firstOrNull { it["id"].asString == id }

    /** The user whose user name or email is [name]. */
    fun user(name: String): JsonObject? = users.firstOrNull { it["username"].asString == name || it["email"].asString == name }

    /** The user whose token the request's Authorization header carries ("Bearer <token>"), or null. */
    fun userOf(call: Call): JsonObject? = call.header("Authorization")?.substringAfter(' ')?.let(tokens::get)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests += uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        val reply = failures[uri.path]?.let { refuse(it, "Server error") } ?: routes.firstNotNullOfOrNull { route ->
            val match = route.path.matchEntire(uri.path)?.takeIf { route.method == exchange.requestMethod }
            match?.let { route.answer(Call(exchange, route.names.zip(it.groupValues.drop(1)).toMap())) }
        } ?: refuse(404, "Not found")
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    override fun close() = server.stop(0)

    private class Route(val method: String, val path: Regex, val names: List<String>, val answer: (Call) -> Reply)
}

/** One request: its path parameters, query, headers and body. */
class Call(private val exchange: HttpExchange, val params: Map<String, String>) {
    val query: Map<String, String> = decode(exchange.requestURI.rawQuery)
    val body: String by lazy { exchange.requestBody.readBytes().decodeToString() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The body as JSON, or its form fields as a JSON object. */
    fun bodyJson(): JsonObject = runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse {
        JsonObject().apply { decode(body).forEach { (key, value) -> addProperty(key, value) } }
    }

    private fun decode(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
        key to value
    }
}

class Reply(val status: Int, val body: ByteArray)

fun ok(body: JsonElement) = Reply(200, body.toString().toByteArray())

/** A refusal as the app reads it: the message, and the status again under data. */
fun refuse(status: Int, message: String) = ok(JsonObject().apply {
    addProperty("message", message)
    add("data", JsonObject().apply { addProperty("status", status) })
}).let { Reply(status, it.body) }

fun jsonArray(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach(::add) }
