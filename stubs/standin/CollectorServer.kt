// Stand-in for the EvreRen collector and its asset host, which can't be had here: a small HTTP
// server on 127.0.0.1 that answers from what it receives, on the port of the evreren.collector.url
// setting (which points the SDK's HTTP client at it), or on a free port that start() sets there.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

object CollectorServer {
    class Received(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String)

    val received = CopyOnWriteArrayList<Received>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(): String {
        val port = System.getProperty("evreren.collector.url")?.substringAfterLast(':')?.toInt() ?: 0
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also {
            it.createContext("/") { exchange -> answer(exchange) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}".also { System.setProperty("evreren.collector.url", it) }
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val path = exchange.requestURI.path
        received.add(Received(exchange.requestMethod, path, exchange.requestURI.rawQuery,
            exchange.requestHeaders.mapValues { it.value.joinToString() }, body))
        val (status, reply) = when {
            path.endsWith(".zip") -> 200 to assetArchive()
            path.endsWith("/collector/mobile") -> token(form(body))
            else -> 200 to "{}".toByteArray()
        }
        exchange.sendResponseHeaders(status, reply.size.toLong())
        exchange.responseBody.use { it.write(reply) }
    }

    // A form-encoded body, decoded as a server does
    fun form(body: String): Map<String, String> = body.split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    // A token derived from the posted payload
    private fun token(form: Map<String, String>): Pair<Int, ByteArray> {
        val vid = form["vid"]
        if (vid != null && !vid.matches(Regex("[0-9a-f]{32}"))) return 400 to "malformed vid: $vid".toByteArray()
        val payload = runCatching { JSONArray(String(Base64.getDecoder().decode(form["payload"]))) }.getOrNull()
            ?: return 400 to "malformed payload".toByteArray()
        // a challenge page is "nonce:signature"; its posted result answers it when the signature holds
        val challenge = payload.getJSONObject(0).getJSONObject("d").optString("PX256")
        if (challenge.isNotEmpty() && challenge.substringAfter(":") != sha256(challenge.substringBefore(":")).take(8)) {
            return 403 to "challenge failed".toByteArray()
        }
        return 200 to JSONObject()
            .put("token", sha256(payload.toString() + form["uuid"]))
            .put("vid", vid ?: sha256("${form["appId"]}${form["uuid"]}").take(32))
            .toString().toByteArray()
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    // The asset archive: the logo.png beside this file, built on each request
    private fun assetArchive(): ByteArray {
        val png = CollectorServer::class.java.getResource("logo.png")!!.readBytes()
        return ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry("logo.png"))
                zip.write(png)
                zip.closeEntry()
            }
        }.toByteArray()
    }
}
