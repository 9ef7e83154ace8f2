// Stand-in for the app's backend and its sign-in and currency services (not a copy of any of them).
package org.lorrario.photoideas.stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class HttpError(val code: Int, message: String) : Exception(message)

class Reply(val code: Int, val type: String, val bytes: ByteArray, val location: String? = null)

/** One request: [path] has no leading slash, [base] is the stand-in's own URL as the client addressed it. */
class Call(val method: String, val path: String, val query: Map<String, String>, val raw: ByteArray,
           val contentType: String?, val authorization: String?, val device: String?, val base: String) {
    fun int(name: String): Int? = query[name]?.let { it.toIntOrNull() ?: throw HttpError(400, "$name must be a number") }

    val body: Map<String, Any?> by lazy {
        val text = String(raw, Charsets.UTF_8)
        @Suppress("UNCHECKED_CAST")
        try { ApiStandIn.json.fromJson(text) as? Map<String, Any?> } catch (e: Exception) { null }
            ?: throw HttpError(400, "The request body must be a JSON object")
    }

    /** Fields of a multipart or url-encoded form body. */
    val form: Map<String, String> by lazy {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return@lazy parseForm(String(raw, Charsets.UTF_8))
        String(raw, Charsets.UTF_8).split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
            name?.let { it to part.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        }.toMap()
    }
}

fun parseForm(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

object ApiStandIn {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    @Volatile private var state: StandInState? = null

    init { System.setProperty("java.awt.headless", "true") }

    /** Starts a fresh stand-in (state from [data] only) on 127.0.0.1:[port]; port 0 picks a free one. */
    fun start(port: Int, data: File = dataFile()): HttpServer {
        @Suppress("UNCHECKED_CAST")
        val st = StandInState(json.fromJson(data.readText()) as Map<String, Any?>)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        state = st
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        server.createContext("/") { handle(it, st) }
        server.start()
        println("API stand-in listening on http://127.0.0.1:${server.address.port}/")
        return server
    }

    /** The last code issued for [email] by reg/email/ or auth/email/, until reg/code/ uses it. */
    fun lastCode(email: String): String? = state?.let { synchronized(it) { it.codes[email.trim().toLowerCase()] } }

    /** What feedback/submit/ and payment/, v2/payment/ received, oldest first. */
    fun feedback(): List<Map<String, Any?>> = state?.let { synchronized(it) { it.feedback.toList() } }.orEmpty()
    fun payments(): List<Map<String, Any?>> = state?.let { synchronized(it) { it.payments.toList() } }.orEmpty()

    fun dataFile(): File = listOfNotNull(System.getProperty("standin.data"), "stubs/server/data.json", "../stubs/server/data.json")
        .map(::File).firstOrNull { it.isFile } ?: throw IllegalStateException("data.json of the API stand-in not found")

    private fun handle(ex: HttpExchange, st: StandInState) {
        val reply = try {
            val h = ex.requestHeaders
            val call = Call(ex.requestMethod, ex.requestURI.rawPath.trimStart('/'), parseForm(ex.requestURI.rawQuery),
                ex.requestBody.readBytes(), h.getFirst("Content-Type"), h.getFirst("Authorization"), h.getFirst("device-id"),
                "http://${h.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"}/")
            synchronized(st) { st.route(call) }
        } catch (e: HttpError) {
            st.jsonReply(mapOf("error" to e.message, "error_message" to e.message, "message" to e.message), e.code)
        } catch (e: Exception) {
            e.printStackTrace()
            st.jsonReply(mapOf("error" to "Server error", "error_message" to e.toString(), "message" to "Server error"), 500)
        }
        println("[api stand-in] ${ex.requestMethod} ${ex.requestURI} -> ${reply.code}")
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: System.getProperty("standin.port")?.toInt() ?: 8089
        start(port)
        Thread.currentThread().join()
    }
}
