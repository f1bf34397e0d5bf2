package app.image.loader

import android.view.View
import android.widget.Button

/**
 * Holder of a layout's root and five child views in the order the caller passes them; the named
 * accessors read those slots for the layouts that use it.
 */
class AiServiceConfig(val root: View, val first: View, val second: View, val third: View, val fourth: View, val fifth: View) {
    // Feedback question (screen_rate_us_send_feedback_choice).
    val btnFeedbackChoiceNoThanks: Button get() = first as Button
    val btnFeedbackChoiceSend: Button get() = second as Button

    // Vertical onboarding step (item_onboarding_step_vertical).
    val stepIcon: View get() = second
    val stepPerson: View get() = third
    val stepName: View get() = fourth
    val stepNumber: View get() = fifth
}
