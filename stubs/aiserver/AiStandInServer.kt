// Stand-in for the two AI services the app calls: the appgen AI service (device session, prompt
// list, prompt runs, transcriptions) and Groq's OpenAI-compatible chat and audio transcription API.
// Neither can be reached here. Every answer is computed from its request: tokens are new UUIDs
// with an expiry, a transcription describes the uploaded file, a prompt run condenses its text;
// a test may have the next requests to a path answered with the service's error reply.
package aiserver

import com.sun.net.httpserver.HttpExchange
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import standin.LoopbackJsonServer

class AiStandInServer(
    /** Prompt catalogue of the appgen service: key to title. */
    private val prompts: Map<String, String>,
    private val tokenLifetimeMillis: Long = 60 * 60 * 1000L,
    port: Int = 0,
) : LoopbackJsonServer(port) {
    private class Session(val udid: String, var expiresAt: Long)

    private val tokens = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val calls = ConcurrentHashMap<String, AtomicInteger>()
    private val failures = ConcurrentHashMap<String, AtomicInteger>()

    /** Starts answering; [url] is the base the app's "transcribe.ai.server" setting takes. */
    fun start(): AiStandInServer = apply { startServer() }

    /** How many requests reached [path] (e.g. "/api/refresh-token"). */
    fun callCount(path: String): Int = calls[path]?.get() ?: 0

    /** Answers the next [count] requests to [path] with the service's own error reply (error_code 503). */
    fun failNext(path: String, count: Int = 1) = apply { failures[path] = AtomicInteger(count) }

    /** Lets every issued access token run out now; their refresh tokens stay good. */
    fun expireTokens() = tokens.values.forEach { it.expiresAt = 0 }

    override fun answer(exchange: HttpExchange): Pair<Int, Map<String, Any?>> {
        val path = exchange.requestURI.path
        calls.getOrPut(path) { AtomicInteger() }.incrementAndGet()
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val auth = exchange.requestHeaders.getFirst("Authorization")
        return if ((failures[path]?.getAndDecrement() ?: 0) > 0) {
            200 to failure(503, "Service busy, try again")
        } else when (path) {
            "/api/register-device" -> registerDevice(json(body))
            "/api/refresh-token" -> refreshToken(json(body))
            "/api/llm-prompts" -> appgenAuth(auth) { 200 to listPrompts() }
            "/api/llm-run-sync" -> appgenAuth(auth) { 200 to runLlm(json(body)) }
            "/api/transcribe-run-sync" -> appgenAuth(auth) { 200 to transcribe(multipart(contentType, body)) }
            "/openai/v1/chat/completions" -> groqAuth(auth) { 200 to groqChat(json(body)) }
            "/openai/v1/audio/transcriptions" -> groqAuth(auth) { 200 to groqTranscription(multipart(contentType, body)) }
            else -> 404 to mapOf("error_code" to 404, "error_message" to "No endpoint $path")
        }
    }

    // --- appgen: session ---

    private fun registerDevice(request: Map<String, Any?>): Pair<Int, Map<String, Any?>> {
        val udid = request["device_udid"] as? String
        if (udid.isNullOrBlank()) return 400 to mapOf("error_code" to 400, "error_message" to "device_udid missing")
        return 200 to issue(udid)
    }

    private fun refreshToken(request: Map<String, Any?>): Pair<Int, Map<String, Any?>> {
        val udid = request["device_udid"] as? String
        val owner = refreshTokens.remove(request["refresh_token"] as? String ?: "")
        if (owner == null || owner != udid) return 401 to mapOf("error_code" to 401, "error_message" to "Unknown refresh token")
        return 200 to issue(owner)
    }

    private fun issue(udid: String): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        val expiresAt = System.currentTimeMillis() + tokenLifetimeMillis
        tokens[token] = Session(udid, expiresAt)
        refreshTokens[refresh] = udid
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return mapOf(
            "token" to token,
            "expires_at" to format.format(Date(expiresAt)),
            "refresh_token" to refresh,
            "refresh_token_expires_in" to (tokenLifetimeMillis * 24 / 1000).toString(),
        )
    }

    private fun appgenAuth(auth: String?, answer: () -> Pair<Int, Map<String, Any?>>): Pair<Int, Map<String, Any?>> {
        val session = tokens[auth?.removePrefix("Bearer ") ?: ""]
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return 401 to mapOf("error_code" to 401, "error_message" to "Session expired or unknown")
        }
        return answer()
    }

    // --- appgen: prompts and transcriptions ---

    private fun listPrompts(): Map<String, Any?> =
        ok("prompts" to prompts.map { (key, title) -> mapOf("key" to key, "title" to title) })

    private fun runLlm(request: Map<String, Any?>): Map<String, Any?> {
        val started = System.nanoTime()
        val key = request["prompt_key"] as? String
        val text = request["text"] as? String ?: ""
        val label = if (key != null) prompts[key] else null
        if (key != null && label == null) return failure(3, "Unknown prompt key $key")
        val prompt = request["prompt"] as? String
        if (label == null && prompt.isNullOrBlank()) return failure(4, "Neither prompt_key nor prompt given")
        if (text.isBlank()) return failure(5, "Empty text")
        return ok(
            "job_id" to UUID.randomUUID().toString(),
            "response" to condense(label, text),
            "delay_time" to 0.0,
            "execution_time" to (System.nanoTime() - started) / 1e9,
        )
    }

    private fun transcribe(parts: Map<String, Part>): Map<String, Any?> {
        val started = System.nanoTime()
        val file = parts["uploaded_file"] ?: return failure(6, "uploaded_file missing")
        if (file.bytes.isEmpty()) return failure(7, "Empty file ${file.filename}")
        val language = parts["prompt"]?.text()
        return ok(
            "transcription" to describe(file, language),
            "delay_time" to 0.0,
            "execution_time" to (System.nanoTime() - started) / 1e9,
        )
    }

    // --- groq (OpenAI-compatible shapes) ---

    private fun groqAuth(auth: String?, answer: () -> Pair<Int, Map<String, Any?>>): Pair<Int, Map<String, Any?>> {
        // Any non-blank bearer key passes here, unlike Groq, which checks the key and answers 401
        // "Invalid API Key" for a key it does not know.
        if (auth.isNullOrBlank() || auth.removePrefix("Bearer ").isBlank()) {
            return 401 to mapOf("error" to mapOf("message" to "Invalid API Key", "type" to "invalid_request_error"))
        }
        return answer()
    }

    private fun groqChat(request: Map<String, Any?>): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val messages = request["messages"] as? List<Map<String, Any?>> ?: emptyList()
        val system = messages.lastOrNull { it["role"] == "system" }?.get("content") as? String
        val user = messages.lastOrNull { it["role"] == "user" }?.get("content") as? String ?: ""
        val label = system?.let { prompts[it] ?: prompts.values.firstOrNull { title -> title == it } }
        // The reply holds only id and choices, while a Groq chat completion also carries object,
        // created, model and usage. Its content also differs: it is the last user message
        // condensed, not text written by a model.
        return mapOf(
            "id" to "chatcmpl-" + UUID.randomUUID(),
            "choices" to listOf(
                mapOf(
                    "index" to 0,
                    "message" to mapOf("role" to "assistant", "content" to condense(label, user)),
                    "finish_reason" to "stop",
                )
            ),
        )
    }

    private fun groqTranscription(parts: Map<String, Part>): Map<String, Any?> {
        // A missing file gives status 200 with an error map here, whereas Groq answers such a
        // request with an HTTP error status.
        val file = parts["file"] ?: return mapOf("error" to mapOf("message" to "file missing"))
        // The text describes the upload (name, size, WAV duration, language asked for) rather than
        // transcribing its speech as Groq does.
        return mapOf(
            "text" to describe(file, parts["language"]?.text()),
            "x_groq" to mapOf("id" to "req_" + UUID.randomUUID(), "model" to (parts["model"]?.text() ?: "")),
        )
    }

    // --- answers ---

    /** The text's first sentence, at most 12 words; a named prompt puts its title in front. */
    private fun condense(label: String?, text: String): String {
        val sentence = text.trim().split(Regex("(?<=[.!?])\\s+")).first()
        val words = sentence.split(Regex("\\s+"))
        val short = words.take(12).joinToString(" ") + if (words.size > 12) " …" else ""
        return if (label != null) "$label: $short" else short
    }

    /** A transcription made from the file: its name, size and (for WAV) duration, and the language asked for. */
    private fun describe(file: Part, language: String?): String {
        val seconds = wavSeconds(file.bytes)
        val duration = if (seconds != null) String.format(Locale.US, "%.1f seconds", seconds) else "unknown duration"
        val lang = if (language.isNullOrBlank()) "detected language" else "language $language"
        return "Recording ${file.filename}: ${file.bytes.size} bytes, $duration, $lang."
    }

    private fun wavSeconds(bytes: ByteArray): Double? {
        if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
        val byteRate = ByteBuffer.wrap(bytes, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int
        return if (byteRate > 0) (bytes.size - 44).toDouble() / byteRate else null
    }

    private fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> =
        mapOf("error_code" to 0, "error_message" to "") + fields

    private fun failure(code: Int, message: String): Map<String, Any?> =
        mapOf("error_code" to code, "error_message" to message, "prompts" to emptyList<Any>(), "response" to "",
            "transcription" to "", "delay_time" to 0.0, "execution_time" to 0.0)

    // --- request parsing ---

    private fun json(body: ByteArray): Map<String, Any?> =
        if (body.isEmpty()) emptyMap() else mapAdapter.fromJson(String(body)) ?: emptyMap()

    private class Part(val filename: String?, val bytes: ByteArray) {
        fun text() = String(bytes)
    }

    private fun multipart(contentType: String, body: ByteArray): Map<String, Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        // ISO-8859-1 keeps one char per byte, so file bytes survive the split.
        val raw = String(body, Charsets.ISO_8859_1)
        return raw.split("--$boundary").mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = chunk.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            name to Part(filename, content.toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
}

/** Runs the stand-in until stopped: args are the port (default 8089) and optional key=Title prompts. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8089
    val prompts = args.drop(1).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
    val server = AiStandInServer(prompts, port = port).start()
    println("AI stand-in server at ${server.url} (set -Dtranscribe.ai.server=${server.url})")
}
