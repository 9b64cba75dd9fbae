// Stand-in for the app's server (not reachable from here): a small HTTP server on 127.0.0.1 that
// serves the endpoints the app calls from the data set in stubs/data. The URLs in that data are
// written as {{server}} and handed out pointing back at this server.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(private val dataDir: File = File("stubs/data")) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The root URL, such as http://127.0.0.1:40123. */
    val url = "http://127.0.0.1:${server.address.port}"

    /** The default data that /api/default and the init URL answer with; tests may change it. */
    val defaultData: JsonObject = json("default_data.json").asJsonObject

    /** The paths asked for, in order. */
    val requests = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
        server.start()
    }

    private fun json(name: String) = JsonParser.parseString(File(dataDir, name).readText().replace("{{server}}", url))

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += path
        when {
            path == "/api/default" || path == "/v2/init" -> send(exchange, 200, defaultData.toString())
            path == "/v2/settings" -> send(exchange, 200, json("settings.json").toString())
            path.startsWith("/fonts/") -> sendFile(exchange, File(dataDir, path.removePrefix("/")))
            else -> send(exchange, 404, """{"message":"Not found","data":{"status":404}}""")
        }
    }

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sendFile(exchange: HttpExchange, file: File) {
        if (!file.isFile) return send(exchange, 404, """{"message":"Not found","data":{"status":404}}""")
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }

    override fun close() = server.stop(0)
}
