package app.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garlano.transcribeapp.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/** Asks the purchases SDK to restore the user's purchases and says how it went. */
class RestorePurchasesDialog : DialogFragment() {
    private var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alert = AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_title_restore)
            .setMessage(R.string.restore_in_progress)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog = alert
        if (Purchases.isConfigured) {
            Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    val restored = customerInfo.entitlements.active.isNotEmpty()
                    dialog?.setMessage(getString(if (restored) R.string.restore_done else R.string.restore_nothing))
                }

                override fun onError(error: PurchasesError) {
                    dialog?.setMessage(error.message)
                }
            })
        } else {
            alert.setMessage(getString(R.string.restore_unavailable))
        }
        return alert
    }
}
