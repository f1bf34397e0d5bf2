// Shared part of the local stand-in servers (stubs/aiserver, stubs/purchasesserver): an HTTP server on
// 127.0.0.1 whose subclass answers each request with a status and a JSON object.
package standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

abstract class LoopbackJsonServer(port: Int) {
    protected val mapAdapter = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL that the app's setting for this server takes, e.g. http://127.0.0.1:8089 */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                val (status, reply) = answer(exchange)
                val bytes = mapAdapter.toJson(reply).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            } finally {
                exchange.close()
            }
        }
    }

    /** The status and JSON body that answer [exchange]. */
    protected abstract fun answer(exchange: HttpExchange): Pair<Int, Map<String, Any?>>

    protected fun startServer() = server.start()

    fun stop() = server.stop(0)
}
