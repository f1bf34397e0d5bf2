/*
 * Builds an alert dialog from the current plan and the consumed seconds. It has an OK button, plus
 * an upgrade button that posts ProButtonEvent for plans that can be upgraded.
 */
package app.plans

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import recording.ProButtonEvent

/**
 * The user's plan and the transcription minutes left; a plan that can be upgraded offers the
 * paywall.
 */
class PlanDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val plan = PurchaseManager.selectCurrentPlan()
        val usedSeconds = PurchaseManager.progress.consumedTranscriptionSeconds
        // Seconds left are floored at 0, then turned into whole minutes rounded down. For example,
        // a 30-minute plan with 1000 s used gives (1800 - 1000) / 60 = 13.
        val leftMinutes = max(0, plan.limitMinutes * 60 - usedSeconds) / 60
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.plan_dialog_title, if (plan.isFree) "Free" else "Pro"))
            .setMessage(getString(R.string.plan_dialog_minutes, leftMinutes, plan.limitMinutes))
            .setNegativeButton(android.R.string.ok, null)
        // Other plans show only OK, which just closes the dialog.
        if (plan.canUpgrade()) {
            builder.setPositiveButton(R.string.plan_dialog_upgrade) { _, _ -> EventBus.getDefault().post(ProButtonEvent) }
        }
        return builder.create()
    }
}
