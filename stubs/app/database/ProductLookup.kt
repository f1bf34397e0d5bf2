// Stand-in for the purchases SDK's product-conversion internals as the shrunk build names them
// (DatabaseLambda kinds 11 and 12): a product already converted is found by its id; otherwise a product
// with a one-time offer gets in-app attributes, and a found value can be wrapped as an Optional.
package app.database

import com.android.billingclient.api.ProductDetails
import java.util.Optional

object ProductLookup {
    val converted: MutableMap<String, Any> = HashMap()

    @JvmStatic
    fun find(productDetails: ProductDetails): Any? = converted[productDetails.productId]
}

object Offer {
    @JvmStatic
    fun isAvailable(productDetails: ProductDetails): Boolean = productDetails.oneTimePurchaseOfferDetails != null
}

object InAppError {
    class IpamErrorAttributes(val productDetails: ProductDetails) {
        val productId: String get() = productDetails.productId
    }
}

object OptionalWrapper {
    @JvmStatic
    fun wrap(value: Any): Optional<Any> = Optional.of(value)
}
