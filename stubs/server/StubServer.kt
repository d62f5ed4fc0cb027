// Stand-in for the app's server (R.string.base_endpoint = http://127.0.0.1:8089/). Every answer is
// computed from what was uploaded; see Images.kt for the image work. Tests and the start runner call
// StubServer.start(). The control calls go over HTTP, so they reach the running server from any
// class loader (each Robolectric sandbox has its own copy of this class).
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import network.TokenRepository
import okhttp3.MultipartReader
import okio.Buffer
import java.math.BigInteger
import java.net.BindException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object StubServer {
    const val PORT = 8089
    const val BASE_URL = "http://127.0.0.1:$PORT/"

    private val gson = Gson()
    private var server: HttpServer? = null
    private val sessions = lru<Images.Session>(16)
    private val images = lru<ByteArray>(64)
    private val seenTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val revokedTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val transactions = CopyOnWriteArrayList<Map<String, String>>()
    private val devices = CopyOnWriteArrayList<Map<String, String>>()
    @Volatile private var failCode = 0
    @Volatile private var dropping = false

    /** Starts the server once per process; a server already on the port (another class loader's) is kept. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        val created = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            if (control("ping") == "pong") return else throw e
        }
        created.createContext("/") { handle(it) }
        created.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        // Started from a daemon thread, so that the dispatcher thread is a daemon too.
        Thread { created.start() }.apply { isDaemon = true; start(); join() }
        server = created
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Every API call answers this HTTP status until reset(). */
    @JvmStatic fun failWith(code: Int) { control("fail?code=$code") }

    /** Every API call has its connection dropped, with no answer, until reset(). */
    @JvmStatic fun dropConnections() { control("drop") }

    /** Normal answers again. */
    @JvmStatic fun reset() { control("reset") }

    /** Every token seen so far is refused from now on (401), as if it had run out. */
    @JvmStatic fun expireTokens() { control("expire-tokens") }

    /** The accepted transaction records, field to value. */
    @JvmStatic fun transactions(): List<Map<String, String>> = records("transactions")

    /** The registered devices, field to value. */
    @JvmStatic fun devices(): List<Map<String, String>> = records("devices")

    @Suppress("UNCHECKED_CAST")
    private fun records(kind: String): List<Map<String, String>> =
        (gson.fromJson(control("records"), Map::class.java)[kind] as List<Map<String, String>>)

    private fun control(command: String): String? = try {
        val connection = URL("${BASE_URL}__stub/$command").openConnection() as HttpURLConnection
        connection.inputStream.use { String(it.readBytes()) }
    } catch (e: Exception) {
        null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.removePrefix("/")
            when {
                path.startsWith("__stub/") -> handleControl(ex, path.removePrefix("__stub/"))
                path.startsWith("img/") -> images[path.removePrefix("img/")]
                    ?.let { respond(ex, 200, it, "image/jpeg") } ?: json(ex, 404, mapOf("error" to "no such image"))
                dropping -> return // closed below with no answer
                failCode != 0 -> json(ex, failCode, mapOf("error" to "stand-in failure"))
                !authorized(ex.requestHeaders.getFirst("Authorization")) -> json(ex, 401, mapOf("error" to "unauthorized"))
                else -> api(ex, path, ex.requestBody.readBytes())
            }
        } catch (e: Exception) {
            json(ex, 400, mapOf("error" to e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun handleControl(ex: HttpExchange, command: String) {
        when (command) {
            "fail" -> failCode = ex.requestURI.query.substringAfter("code=").toInt()
            "drop" -> dropping = true
            "reset" -> { failCode = 0; dropping = false }
            "expire-tokens" -> revokedTokens.addAll(seenTokens)
            "records" -> return json(ex, 200, mapOf("transactions" to transactions, "devices" to devices))
        }
        respond(ex, 200, "pong".toByteArray(), "text/plain")
    }

    private fun api(ex: HttpExchange, path: String, body: ByteArray) {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val parts = if (type.startsWith("multipart/")) multipart(body, type.substringAfter("boundary=").trim('"')) else emptyMap()
        val form = if (type.startsWith("application/x-www-form-urlencoded")) form(String(body)) else emptyMap()
        fun text(name: String) = parts[name]?.let { String(it) }
        val answer: Any = when (path) {
            "scan-objects" -> {
                val session = text("session_id")?.let { sessions[it] ?: error("unknown session") }
                    ?: newSession(parts["original_preview_image"] ?: error("no image"))
                Images.scan(session)
            }
            "erase-objects" -> {
                val session = text("session_id")?.let { sessions[it] ?: error("unknown session") }
                    ?: newSession(parts["original_preview_image"] ?: error("no image"))
                Images.erase(session, parts["mask_base"], parts["mask_brush"], text("mask_objects"))
            }
            "save-large-image" -> Images.saveLarge( // with no edits yet, a new session of the uploaded original
                text("session_id")?.let { sessions[it] } ?: newSession(parts["original_large_image"] ?: error("unknown session")),
                parts["original_large_image"], parts["preview_mask_to_save"])
            "enhance", "v2/enhance" -> Images.enhance(
                parts["input_image"] ?: error("no image"), sharpen = path.startsWith("v2")) { bytes -> UUID.randomUUID().toString().let { images["$it.jpg"] = bytes; "${BASE_URL}img/$it.jpg" } }
            "transaction-record" -> {
                val signed = listOf("device_id", "platform", "purchase_token", "country", "timestamp", "phone_name", "os_version", "app_version")
                    .joinToString("|") { form[it] ?: "null" }
                val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.toByteArray())).toString(16).padStart(32, '0')
                if (md5 != form["password"]) return json(ex, 400, mapOf("error" to "invalid password"))
                transactions += form
                mapOf("status" to "recorded")
            }
            "register-device" -> { devices += form; mapOf("status" to "registered") }
            else -> return json(ex, 404, mapOf("error" to "no such call"))
        }
        json(ex, 200, answer)
    }

    private fun newSession(image: ByteArray) = Images.Session(UUID.randomUUID().toString(), Images.decode(image)).also { sessions[it.id] = it }

    /** A valid HS256 token (TokenRepository.SIGNING_KEY) that has not run out and was not expired by a test. */
    private fun authorized(header: String?): Boolean {
        val token = header?.removePrefix("Bearer ") ?: return false
        val pieces = token.split('.')
        if (pieces.size != 3) return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(TokenRepository.SIGNING_KEY.toByteArray(), "HmacSHA256")) }
        val signature = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${pieces[0]}.${pieces[1]}".toByteArray()))
        if (signature != pieces[2]) return false
        val claims = gson.fromJson(String(Base64.getUrlDecoder().decode(pieces[1])), Map::class.java)
        val jti = claims["jti"] as? String ?: return false
        if ((claims["exp"] as? Double ?: 0.0) * 1000 < System.currentTimeMillis() || jti in revokedTokens) return false
        seenTokens += jti
        return true
    }

    private fun multipart(body: ByteArray, boundary: String): Map<String, ByteArray> {
        val parts = HashMap<String, ByteArray>()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")?.groupValues?.get(1)
                if (name != null) parts[name] = part.body.readByteArray()
            }
        }
        return parts
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun json(ex: HttpExchange, code: Int, value: Any) = respond(ex, code, gson.toJson(value).toByteArray(), "application/json")

    private fun respond(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun <T> lru(max: Int): MutableMap<String, T> = Collections.synchronizedMap(object : LinkedHashMap<String, T>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, T>?) = size > max
    })
}
