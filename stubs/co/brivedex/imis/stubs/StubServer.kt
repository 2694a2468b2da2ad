/*
 * Stand-in for the shop's backend (and the Neshan web service): a small HTTP server on 127.0.0.1
 * with its data in memory, seeded from the plain JSON files in stubs/data. Each feature registers
 * its endpoints in its own file beside this one; they filter, page, store and delete for real.
 */
package co.brivedex.imis.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubRequest(
    val pathParams: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    fun json(): JsonElement = StubServer.json.parseToJsonElement(body.decodeToString())
    fun param(name: String): String = pathParams.getValue(name)
    val id: Int get() = param("id").toInt()

    /** One page of [items] by the pageNumber and pageSize asked for. */
    fun <T> page(items: List<T>): List<T> = pageOf(items, query.getValue("pageNumber").toInt(), query.getValue("pageSize").toInt())
}

class StubResponse(val status: Int, val body: String)

class StubServer {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (StubRequest) -> StubResponse)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** When true every endpoint answers 500, as a server that is down behind a proxy would. */
    @Volatile
    var failing = false

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    init {
        registerAll(this)
    }

    /** Registers a handler; `{name}` segments of [path] are handed over as path parameters. */
    fun route(method: String, path: String, handler: (StubRequest) -> StubResponse) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + path.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
        routes += Route(method, pattern, names, handler)
    }

    fun start(port: Int = 0): StubServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            decode(k) to decode(v)
        }
        val body = exchange.requestBody.readBytes()
        val response = if (failing) {
            fail(500, "سرور در دسترس نیست")
        } else {
            routes.firstNotNullOfOrNull { route ->
                val match = route.pattern.find(path)?.takeIf { route.method == exchange.requestMethod }
                match?.let {
                    val params = route.names.zip(it.groupValues.drop(1).map(::decode)).toMap()
                    val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() }
                    runCatching { route.handler(StubRequest(params, query, headers, body)) }
                        .getOrElse { e -> fail(400, e.message ?: "درخواست نامعتبر") }
                }
            } ?: fail(404, "یافت نشد")
        }
        val bytes = response.body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(response.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    companion object {
        val json = Json { ignoreUnknownKeys = true }

        /** Reads stubs/data/[name] (on the class path) as JSON. */
        fun seed(name: String): JsonElement =
            json.parseToJsonElement(StubServer::class.java.getResource("/$name")!!.readText())

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("stub server on ${server.baseUrl}")
        }
    }
}

/** The server's envelope around a successful answer. */
fun ok(data: JsonElement?, message: String? = null): StubResponse = StubResponse(200, envelope(true, message, data).toString())

/** The envelope of a refusal, with its HTTP status. */
fun fail(status: Int, message: String): StubResponse = StubResponse(status, envelope(false, message, null).toString())

private fun envelope(success: Boolean, message: String?, data: JsonElement?): JsonObject = buildJsonObject {
    put("isSuccess", success)
    put("message", message?.let(::JsonPrimitive) ?: JsonNull)
    put("data", data ?: JsonNull)
}

/** One page of [items]; pages count from 1. */
fun <T> pageOf(items: List<T>, pageNumber: Int, pageSize: Int): List<T> =
    items.drop((pageNumber - 1).coerceAtLeast(0) * pageSize).take(pageSize)

/** A JSON object's [key] as an int; below, as text ("" when absent). */
internal fun JsonElement.int(key: String): Int = jsonObject.getValue(key).jsonPrimitive.int

internal fun JsonElement.text(key: String): String = jsonObject[key]?.jsonPrimitive?.content.orEmpty()
