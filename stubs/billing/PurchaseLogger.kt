// Stand-in for the Facebook SDK's purchase event logger (SDK internal under a build-given name): the Play in-app
// billing service it reads from (none is bound in this build) and logPurchases, which writes each purchase's
// product to the log.
package billing

import android.content.Context
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

object PurchaseLogger {
    @JvmField
    @Volatile
    var billingService: Any? = null

    @JvmStatic
    fun logPurchases(context: Context, purchases: List<String>?, subscription: Boolean) {
        for (purchase in purchases ?: return) {
            val product = try {
                JSONObject(purchase).optString("productId")
            } catch (e: JSONException) {
                continue
            }
            Log.i("PurchaseLogger", (if (subscription) "subscription " else "in-app purchase ") + product + " in " + context.packageName)
        }
    }
}
