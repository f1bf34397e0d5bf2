// Stand-in for the purchases server (RevenueCat's REST API) that the purchases SDK asks; it cannot be
// reached here. Every answer is computed from its request: the customer asked about, first seen at
// its first request, with no entitlements or subscriptions (a billing stand-in answers unpaid); no
// offerings are configured; a posted receipt (a purchase or a restore) is refused, since no store
// token can be checked here; attributes are taken and dropped.
package purchasesserver

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import standin.LoopbackJsonServer

class PurchasesStandInServer(port: Int = 0) : LoopbackJsonServer(port) {
    private val firstSeen = ConcurrentHashMap<String, String>()

    /** Starts answering; [url] is the base the app's "transcribe.purchases.server" setting takes. */
    fun start(): PurchasesStandInServer = apply { startServer() }

    override fun answer(exchange: HttpExchange): Pair<Int, Map<String, Any?>> {
        val path = exchange.requestURI.rawPath
        exchange.requestBody.readBytes()
        val subscriber = Regex("/v1/subscribers/([^/]+)(/.*)?").matchEntire(path)
        return when {
            path == "/v1/receipts" -> 400 to mapOf("code" to 7103, "message" to "The purchase token cannot be verified.")
            path == "/v1/product_entitlement_mapping" -> 200 to mapOf("product_entitlement_mapping" to emptyMap<String, Any>())
            subscriber != null -> {
                val userId = URLDecoder.decode(subscriber.groupValues[1], "UTF-8")
                when (subscriber.groupValues[2]) {
                    "" -> 200 to customer(userId)
                    "/offerings" -> 200 to mapOf("current_offering_id" to null, "offerings" to emptyList<Any>())
                    "/attributes" -> 200 to emptyMap()
                    else -> 404 to mapOf("code" to 7226, "message" to "No endpoint $path")
                }
            }
            else -> 404 to mapOf("code" to 7226, "message" to "No endpoint $path")
        }
    }

    /** The customer [userId] as the server knows it: seen since its first request, with nothing bought. */
    private fun customer(userId: String): Map<String, Any?> {
        val now = date(Date())
        return mapOf(
            "request_date" to now,
            "subscriber" to mapOf(
                "original_app_user_id" to userId,
                "first_seen" to firstSeen.getOrPut(userId) { now },
                "entitlements" to emptyMap<String, Any>(),
                "subscriptions" to emptyMap<String, Any>(),
                "non_subscriptions" to emptyMap<String, Any>(),
            ),
        )
    }

    private fun date(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}

/** Runs the stand-in until stopped: the argument is the port (default 8090). */
fun main(args: Array<String>) {
    val server = PurchasesStandInServer(port = args.firstOrNull()?.toIntOrNull() ?: 8090).start()
    println("Purchases stand-in server at ${server.url} (set -Dtranscribe.purchases.server=${server.url})")
}
