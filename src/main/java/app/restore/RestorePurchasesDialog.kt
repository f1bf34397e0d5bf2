/*
 * A dialog starts a purchases restore when it is first created and replaces its message with the
 * outcome: subscriptions restored, none found, or the failure text. PurchaseManager stores the
 * answer and reconciles it before the text changes.
 */
package app.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/**
 * Restores the user's purchases and tells how it went; the restored customer info is reconciled
 * into the purchase progress.
 */
class RestorePurchasesDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.restore_purchases_title)
            .setMessage(R.string.restore_purchases_running)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        // The restore runs only on first creation. A dialog recreated from saved state does not
        // start it again and shows the running message.
        if (savedInstanceState == null && Purchases.isConfigured) {
            Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    PurchaseManager.customerInfo = customerInfo
                    PurchaseManager.reconcile()
                    // Any active subscription counts as restored, and an empty set shows the none
                    // message.
                    val restored = customerInfo.activeSubscriptions.isNotEmpty()
                    dialog.setMessage(dialog.context.getString(if (restored) R.string.restore_purchases_done else R.string.restore_purchases_none))
                }

                override fun onError(error: PurchasesError) {
                    dialog.setMessage(dialog.context.getString(R.string.restore_purchases_failed, error.message))
                }
            })
        } else if (!Purchases.isConfigured) {
            // With Purchases not configured, no restore is tried and the failure message gets an
            // empty error text.
            dialog.setMessage(dialog.context.getString(R.string.restore_purchases_failed, ""))
        }
        return dialog
    }
}
