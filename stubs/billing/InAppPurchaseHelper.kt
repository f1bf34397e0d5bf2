// Stand-in for the Facebook SDK's reader of Play in-app purchases (SDK internal under a build-given name). It asks
// the Play in-app billing service that PurchaseLogger holds through the service's published calls, found by
// reflection; with no service bound (this build binds none) every list is empty.
package billing

import android.content.Context
import android.os.Bundle
import java.lang.reflect.Method

object InAppPurchaseHelper {
    @JvmStatic
    fun getPurchases(context: Context, service: Any?): ArrayList<String> =
        toPurchaseList(call(service, "getPurchases", arrayOf(3, context.packageName, "inapp", null)))

    @JvmStatic
    fun getPurchaseHistory(context: Context, service: Any?): Bundle? = queryHistory(context, "inapp", service)

    @JvmStatic
    fun queryHistory(context: Context, type: String, service: Any?): Bundle? =
        call(service, "getPurchaseHistory", arrayOf(6, context.packageName, type, null, Bundle()))

    @JvmStatic
    fun toPurchaseList(answer: Bundle?): ArrayList<String> =
        answer?.getStringArrayList("INAPP_PURCHASE_DATA_LIST") ?: ArrayList()

    @JvmStatic
    fun loadClass(context: Context, name: String): Class<*>? = try {
        context.classLoader.loadClass(name)
    } catch (e: ClassNotFoundException) {
        null
    }

    @JvmStatic
    fun findMethod(type: Class<*>, name: String): Method? = type.methods.firstOrNull { it.name == name }

    private fun call(service: Any?, name: String, args: Array<Any?>): Bundle? {
        val method = service?.let { findMethod(it.javaClass, name) } ?: return null
        return method.invoke(service, *args) as? Bundle
    }
}
