// Stand-in for the Facebook SDK's purchase auto-logging check (SDK internal under a build-given name): check() notes
// whether the Play Billing library is in the app.
package billing

object PurchaseWatcher {
    @JvmField
    @Volatile
    var billingClientAvailable = false

    @JvmStatic
    fun check() {
        billingClientAvailable = try {
            Class.forName("com.android.billingclient.api.BillingClient")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
