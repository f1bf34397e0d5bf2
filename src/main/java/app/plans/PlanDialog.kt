package app.plans

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import org.greenrobot.eventbus.EventBus
import recording.ProButtonEvent

/** The settings' plan row: the current plan and its minutes, with the way to premium while the plan can be upgraded. */
class PlanDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val plan = PurchaseManager.selectCurrentPlan()
        val planText = if (plan.isFreePlan()) "Free" else "Pro"
        val usedMinutes = PurchaseManager.progress.consumedTranscriptionSeconds / 60
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.payments_current_your_plan, planText))
            .setMessage(getString(R.string.plan_minutes_used, usedMinutes, plan.limitMinutes))
            .setNegativeButton(android.R.string.ok, null)
        if (plan.canUpgrade()) {
            builder.setPositiveButton(R.string.get_premium) { _, _ -> EventBus.getDefault().post(ProButtonEvent) }
        }
        return builder.create()
    }
}
