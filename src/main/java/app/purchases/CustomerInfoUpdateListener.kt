/*
 * Reacts to each customer-info update pushed by the purchases SDK by storing it in PurchaseManager
 * and reconciling, then, only while a pending callback is set, saving the free-tier flag and
 * switching ads to match.
 */
package app.purchases

import android.content.Context
import adsinit.AdsModule
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

class CustomerInfoUpdateListener : UpdatedCustomerInfoListener {
    override fun onReceived(info: CustomerInfo) {
        PurchaseManager.lastRequestDate = info.requestDate
        PurchaseManager.customerInfo = info
        PurchaseManager.reconcile()
        PurchaseManager.pendingCallback?.let {
            // No active subscription counts as free, and ads run only when the free plan also
            // shows them.
            val isFree = info.activeSubscriptions.isEmpty()
            val adsEnabled = isFree && PurchaseManager.findFreePlan().showsAds
            with(
                AppSupport.application.getSharedPreferences(
                    PreferenceNames.defaultName(AppSupport.application),
                    Context.MODE_PRIVATE
                ).edit()
            ) {
                putBoolean("com.appgen.sessionmanager.was_app_free_last_session", isFree)
                apply()
            }
            val adsManager = AdsModule.adsManager
            // The lock keeps the check and write together, and ads are released only when they
            // change to disabled.
            synchronized(adsManager) {
                if (adsManager.adsEnabled != adsEnabled) {
                    adsManager.adsEnabled = adsEnabled
                    if (!adsEnabled) {
                        adsManager.releaseAds()
                    }
                }
            }
        }
    }
}
