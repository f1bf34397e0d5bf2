/*
 * Shows the rating dialog's screen where the user chooses between sending feedback and declining.
 * onCreateView inflates the layout and checks that nine child views exist. It wraps the root, both
 * buttons, both frame views and one title in an AiServiceConfig, which it stores in binding, or
 * throws if any view is missing. onViewCreated then logs the screen display and gives each button
 * a FeedbackChoiceClickListener that receives this fragment. binding is set in onCreateView, read
 * in onViewCreated and cleared in onDestroyView. The view model comes from the parent fragment.
 */
package app.rating.ui

import app.image.loader.AiServiceConfig
import app.support.SupportEvent
import app.support.SupportTracker
import app.support.SupportViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.garlano.apprater.R

class FeedbackChoiceFragment : Fragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView; it holds views of the
     * current view hierarchy.
     */
    var binding: AiServiceConfig? = null

    @Volatile
    var flag: Boolean = false

    /**
     * Resolved on the first read of viewModel: the view model of the rating dialog that hosts this
     * screen.
     */
    val viewModelLazy: Lazy<Any?> = viewModels<SupportViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The first read resolves the view model against requireParentFragment(), so it throws if this
     * fragment has no parent fragment at that point.
     */
    val viewModel: SupportViewModel
        get() = viewModelLazy.value as SupportViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.screen_rate_us_send_feedback_choice, container, false)

        val btnFeedbackChoiceNoThanks = ViewBindings.findChildViewById<View>(rootView, R.id.btnFeedbackChoiceNoThanks)
        val btnFeedbackChoiceSend = ViewBindings.findChildViewById<View>(rootView, R.id.btnFeedbackChoiceSend)
        val firstView = ViewBindings.findChildViewById<View>(rootView, R.id.first_view)
        val secondView = ViewBindings.findChildViewById<View>(rootView, R.id.second_view)
        val guidelineEnd = ViewBindings.findChildViewById<View>(rootView, R.id.guidelineEnd)
        val guidelineMidVert = ViewBindings.findChildViewById<View>(rootView, R.id.guidelineMidVert)
        val guidelineStart = ViewBindings.findChildViewById<View>(rootView, R.id.guidelineStart)
        val rateUsSendFeedbackChoiceTitle =
            ViewBindings.findChildViewById<View>(rootView, R.id.rateUsSendFeedbackChoiceTitle)
        val rateUsSendFeedbackChoiceTitle1 =
            ViewBindings.findChildViewById<View>(rootView, R.id.rateUsSendFeedbackChoiceTitle1)

        // The guidelines and rateUsSendFeedbackChoiceTitle are checked only for presence. Of the
        // nine views, only rateUsSendFeedbackChoiceTitle1 and the buttons and frames reach the
        // binding.
        if (btnFeedbackChoiceNoThanks != null &&
            btnFeedbackChoiceSend != null &&
            firstView != null &&
            secondView != null &&
            guidelineEnd != null &&
            guidelineMidVert != null &&
            guidelineStart != null &&
            rateUsSendFeedbackChoiceTitle != null &&
            rateUsSendFeedbackChoiceTitle1 != null
        ) {
            // The casts fix the view types the layout must use: a ConstraintLayout root, Button
            // buttons and FrameLayout frames. Any other type fails here with ClassCastException.
            binding = AiServiceConfig(
                rootView as ConstraintLayout,
                btnFeedbackChoiceNoThanks as Button,
                btnFeedbackChoiceSend as Button,
                firstView as FrameLayout,
                secondView as FrameLayout,
                rateUsSendFeedbackChoiceTitle1
            )
            return rootView
        }

        // The error names the first missing view in the same order as the check. For example, if
        // first_view and guidelineEnd are both absent, the message names only first_view.
        throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(
                    if (btnFeedbackChoiceNoThanks == null) {
                        R.id.btnFeedbackChoiceNoThanks
                    } else if (btnFeedbackChoiceSend == null) {
                        R.id.btnFeedbackChoiceSend
                    } else if (firstView == null) {
                        R.id.first_view
                    } else if (secondView == null) {
                        R.id.second_view
                    } else if (guidelineEnd == null) {
                        R.id.guidelineEnd
                    } else if (guidelineMidVert == null) {
                        R.id.guidelineMidVert
                    } else if (guidelineStart == null) {
                        R.id.guidelineStart
                    } else if (rateUsSendFeedbackChoiceTitle == null) {
                        R.id.rateUsSendFeedbackChoiceTitle
                    } else {
                        R.id.rateUsSendFeedbackChoiceTitle1
                    }
                )
        )
    }

    override fun onDestroyView() {
        // Releasing the binding before the view is destroyed stops this fragment from keeping the
        // old view tree alive.
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cannot be null here, because onCreateView returns a view only after setting binding and
        // throws otherwise.
        val binding = binding!!
        trackScreenDisplay()

        // The integer chooses the listener's behaviour: 0 is given to the Send button and 1 to the
        // No Thanks button.
        binding.btnFeedbackChoiceSend.setOnClickListener(FeedbackChoiceClickListener(this, 0))
        binding.btnFeedbackChoiceNoThanks.setOnClickListener(FeedbackChoiceClickListener(this, 1))
        // A null tint list makes the buttons draw their own backgrounds without the theme's tint.
        binding.btnFeedbackChoiceNoThanks.backgroundTintList = null
        binding.btnFeedbackChoiceSend.backgroundTintList = null
    }


    companion object {
        /**
         * Runs on every onViewCreated, so each time the view is recreated another
         * SCREEN_CHOOSE_FEEDBACK event is recorded.
         */
        private fun trackScreenDisplay() {
            SupportTracker.instance.track(SupportEvent.SCREEN_CHOOSE_FEEDBACK)
        }

        /**
         * Maps the choice to an event: true records CLICKED_SEND_FEEDBACK and false records
         * CLICKED_NO_FEEDBACK.
         */
        @JvmStatic
        fun trackFeedbackChoice(sendFeedback: Boolean) {
            val event = if (sendFeedback) SupportEvent.CLICKED_SEND_FEEDBACK else SupportEvent.CLICKED_NO_FEEDBACK
            SupportTracker.instance.track(event)
        }
    }
}
