package p.haeg.mediation

import android.content.Context
import android.content.SharedPreferences
import com.appharbr.sdk.engine.AppHarbr
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

/** The HTTP methods the SDK's requests use. */
enum class HttpMethod { GET, POST }

/** Told how one HTTP request to the SDK's server ended. */
interface ResponseListener<T> {
    fun onSuccess(request: String, response: String, result: T?)

    fun onFailure(request: String?, errorCode: Int, errorMessage: String?)
}

/** The headers every request to the SDK's server carries. */
object RequestHeaders {
    @JvmStatic
    fun getDefaultHeaders(): Map<String, String> =
        mapOf("Content-Type" to "application/json", "X-Api-Key" to ApiKeyStore.apiKey())
}

/** The SDK's stored settings, such as the server address its requests go to. */
object SdkConfig {
    fun getPreferences(): SharedPreferences =
        AppHarbr.getContext()!!.getSharedPreferences("appharbr", Context.MODE_PRIVATE)
}

/** What the server answers to a configuration request: the configuration's fields, read by Gson. */
class ConfigResponse

/**
 * One HTTP request: sends [body] (JSON) to [url] and tells [listener] the answer, read into
 * [responseClass] when one is given; a connection error or a non-2xx status is a failure.
 */
class HttpRequest<T>(
    val method: HttpMethod,
    val url: String,
    val headers: Map<String, String>,
    val listener: ResponseListener<T>,
) {
    fun execute(body: String, responseClass: Class<T>?) {
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            listener.onFailure(body, -1, e.message)
            return
        }
        try {
            connection.requestMethod = method.name
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            if (method == HttpMethod.POST) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                listener.onFailure(body, code, connection.responseMessage)
                return
            }
            val response = connection.inputStream.bufferedReader().use { it.readText() }
            listener.onSuccess(body, response, responseClass?.let { Gson().fromJson(response, it) })
        } catch (e: Exception) {
            listener.onFailure(body, -1, e.message)
        } finally {
            connection.disconnect()
        }
    }
}

/**
 * A request to the SDK's server about [config], whose answer goes to [callback]: a subclass builds
 * the HTTP request; [send] runs it on the SDK's thread with [config] as its JSON body.
 */
abstract class BaseRequest<T>(
    protected val config: AdParams,
    protected val tClass: Class<T>?,
    @JvmField protected val callback: ResultCallback<T>?,
) {
    abstract fun createRequest(): HttpRequest<T>

    abstract fun getResponseClass(): Class<T>?

    /** Whether a failed request may be sent again later. */
    abstract fun isRetryable(): Boolean

    fun send() {
        AdExecutor.getInstance().execute(AdTask { createRequest().execute(Gson().toJson(config), getResponseClass()) })
    }
}
