/*
 * Stand-in for the app's content backend (the recipe site's REST API), which can't be had here.
 * A small local HTTP server on the JDK's com.sun.net.httpserver: it answers the endpoints that the code
 * calls, computing each answer from the small data set in BackendData. Route files add their endpoints
 * with install(): CurrentRoutes for the current version's Retrofit 2 APIs; the previous version's
 * Retrofit 1 endpoints go in a file of their own beside it.
 *
 * The app reaches it through a setting, never a fixed address: useAsProxy() sets the JVM's standard
 * http.proxyHost/http.proxyPort properties, so every HTTP client of the process (OkHttp 3 and 2,
 * HttpURLConnection) sends its plain-http requests, for whatever host the resources name (api_host,
 * api_path), to this server, which reads the path of the absolute request URI. The images that the data's
 * addresses name (BackendData.IMAGE_HOST) come the same way; the server draws each one: a solid colour of the
 * asked size (w and h in the query; 320 by 180 else), one colour an address.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A set of endpoints that one file adds to the server. */
fun interface BackendRoutes {
    fun install(server: BackendServer)
}

/** One uploaded part of a multipart body. */
class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** A request, as a route handler sees it. */
class Call(
    val method: String,
    val path: String,
    val pathParams: Map<String, String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val parts: Map<String, Part>,
    val body: ByteArray,
    val data: BackendData,
) {
    /** A path parameter, a query parameter, or a text field of the body, in that order. */
    operator fun get(name: String): String? =
        pathParams[name] ?: query[name]?.firstOrNull() ?: parts[name]?.takeIf { it.fileName == null }?.text

    fun long(name: String): Long = get(name)?.toLongOrNull() ?: throw HttpError(400, "Bad or missing '$name'")
    fun int(name: String, default: Int): Int = get(name)?.toIntOrNull() ?: default
    fun bool(name: String): Boolean = get(name).let { it == "true" || it == "1" }
    fun require(name: String): String = get(name) ?: throw HttpError(400, "Missing '$name'")
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
    val bodyText: String get() = String(body, Charsets.UTF_8)

    /** The user that the query's user_token (or the given parameter) belongs to; 401 when it is unknown. */
    fun user(tokenParam: String = "user_token"): BackendData.User =
        data.userForToken(get(tokenParam)) ?: throw HttpError(401, "Invalid user token")
}

/** An answer; [headers] are sent besides its Content-Type (a header may come more than once, as Set-Cookie does). */
class Reply(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8", val headers: List<Pair<String, String>> = emptyList()) {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = Reply(status, element.toString().toByteArray())
        fun empty(status: Int = 204) = Reply(status, ByteArray(0))
        fun error(status: Int, message: String) = json(buildJsonObject { put("message", message) }, status)

        /** A PNG of [width] by [height] pixels, all of colour [rgb]. */
        fun png(width: Int, height: Int, rgb: Int): Reply {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, width, height, IntArray(width * height) { rgb }, 0, width)
            return Reply(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        }
    }
}

/** Thrown by a handler to answer with an error status and a {"message": ...} body. */
class HttpError(val status: Int, message: String, val body: JsonElement? = null) : RuntimeException(message)

class BackendServer(val data: BackendData = BackendData()) {

    private class Route(val method: String, val regex: Regex, val names: List<String>, val host: String?, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** Every request the server answered, as "METHOD path?query", newest last. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        get("/{path:.+}", BackendData.IMAGE_HOST) { c -> Reply.png(c.int("w", 320), c.int("h", 180), c.path.hashCode()) }
    }

    val port: Int get() = server?.address?.port ?: error("Server not started")

    fun install(vararg sets: BackendRoutes): BackendServer = apply { sets.forEach { it.install(this) } }

    /**
     * Adds an endpoint. In the pattern, `{name}` matches one path segment or part of one (`p{page}.json`),
     * `{name:regex}` matches the regex; the first route that matches the whole path answers. A route with a
     * [host] answers only the requests for that host.
     */
    fun route(method: String, pattern: String, host: String? = null, handler: (Call) -> Reply): BackendServer = apply {
        val names = mutableListOf<String>()
        val regex = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val open = pattern.indexOf('{', i)
            if (open < 0) { regex.append(Regex.escape(pattern.substring(i))); break }
            if (open > i) regex.append(Regex.escape(pattern.substring(i, open)))
            val close = pattern.indexOf('}', open)
            val spec = pattern.substring(open + 1, close)
            val name = spec.substringBefore(':')
            names += name
            regex.append('(').append(if (':' in spec) spec.substringAfter(':') else "[^/]+?").append(')')
            i = close + 1
        }
        routes += Route(method.uppercase(), Regex(regex.toString()), names, host, handler)
    }

    fun get(pattern: String, host: String? = null, handler: (Call) -> Reply) = route("GET", pattern, host, handler)
    fun post(pattern: String, handler: (Call) -> Reply) = route("POST", pattern, handler = handler)
    fun delete(pattern: String, handler: (Call) -> Reply) = route("DELETE", pattern, handler = handler)
    fun put(pattern: String, handler: (Call) -> Reply) = route("PUT", pattern, handler = handler)

    fun start(): BackendServer = apply {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange -> exchange.use { answer(it) } }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend").apply { isDaemon = true } }
        s.start()
        server = s
    }

    /** Sends the process's plain-http requests to this server (see the top of this file). */
    fun useAsProxy(): BackendServer = apply {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
    }

    fun stop() {
        if (System.getProperty("http.proxyPort") == server?.address?.port?.toString()) {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath
        val method = exchange.requestMethod.uppercase()
        requests += "$method $path${uri.rawQuery?.let { "?$it" } ?: ""}"
        val reply = try {
            val body = exchange.requestBody.readBytes()
            var allowed = false
            var reply: Reply? = null
            for (route in routes) {
                if (route.host != null && route.host != uri.host) continue
                val m = route.regex.matchEntire(path) ?: continue
                allowed = true
                if (route.method != method) continue
                val params = route.names.zip(m.groupValues.drop(1)).associate { (k, v) -> k to decode(v) }
                val contentType = exchange.requestHeaders.getFirst("Content-Type")
                val call = Call(method, path, params, parseQuery(uri.rawQuery), exchange.requestHeaders,
                    parseBody(contentType, body), body, data)
                reply = synchronized(data) { route.handler(call) }
                break
            }
            reply ?: Reply.error(if (allowed) 405 else 404, "No route for $method $path")
        } catch (e: HttpError) {
            e.body?.let { Reply.json(it, e.status) } ?: Reply.error(e.status, e.message ?: "Error")
        } catch (e: Exception) {
            Reply.error(500, e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (reply.body.isEmpty()) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
    }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        fun parseQuery(raw: String?): Map<String, List<String>> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, MutableList<String>>()
            for (pair in raw.split('&')) {
                if (pair.isEmpty()) continue
                val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                val value = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else ""
                out.getOrPut(name) { mutableListOf() } += value
            }
            return out
        }

        /** Reads a form-urlencoded or multipart body into named parts (text fields have no file name). */
        fun parseBody(contentType: String?, body: ByteArray): Map<String, Part> {
            val type = contentType?.lowercase() ?: return emptyMap()
            if (type.startsWith("application/x-www-form-urlencoded")) {
                return parseQuery(String(body, Charsets.UTF_8)).mapValues { (k, v) ->
                    Part(k, null, null, v.first().toByteArray())
                }
            }
            if (!type.startsWith("multipart/")) return emptyMap()
            val boundary = contentType.substringAfter("boundary=").trim('"', ' ')
            val delimiter = "--$boundary".toByteArray()
            val out = LinkedHashMap<String, Part>()
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                var partStart = start + delimiter.size
                if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
                partStart += 2 // CRLF
                val next = indexOf(body, delimiter, partStart)
                if (next < 0) break
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), partStart)
                val headers = String(body, partStart, headerEnd - partStart, Charsets.UTF_8).split("\r\n")
                val content = body.copyOfRange(headerEnd + 4, next - 2)
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val partType = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                out[name] = Part(name, fileName, partType, content)
                start = next
            }
            return out
        }

        private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - what.size) {
                for (j in what.indices) if (data[i + j] != what[j]) continue@outer
                return i
            }
            return -1
        }

        /** Pages a list: page numbers start at [firstPage]. */
        fun <T> page(items: List<T>, page: Int, perPage: Int, firstPage: Int = 1): List<T> {
            val from = (page - firstPage).coerceAtLeast(0) * perPage.coerceAtLeast(1)
            return if (from >= items.size) emptyList() else items.subList(from, minOf(items.size, from + perPage))
        }
    }
}
