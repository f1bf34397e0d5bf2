/*
 * Shows the star-rating screen inside the rating dialog. onCreateView inflates screen_rating and
 * checks that seven child views exist. It wraps the root, close icon, stars container and
 * StarRatingPickerView in a LayoutBinding, or throws if any view is missing. onViewCreated logs
 * the screen and attaches a RatingListener (26) to the picker and a ClickDispatcher (1) to the
 * binding's first view, each holding this fragment. The view model is scoped to the parent
 * fragment.
 */
package app.rating.ui

import app.navigation.RatingListener
import app.recordings.map.ClickDispatcher
import app.support.SupportDialog
import app.support.SupportEvent
import app.support.SupportTracker
import app.support.SupportViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.garlano.apprater.R
import com.garlano.apprater.customviews.StarRatingPickerView
import ui.binding.LayoutBinding

class RatingFragment : Fragment() {
    /**
     * Set by onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    var binding: LayoutBinding? = null

    @Volatile
    var flag: Boolean = false

    /** Only the first star tap is submitted. */
    @Volatile
    var hasClickedStar: Boolean = false

    /**
     * Resolved on the first read of viewModel: the view model of the rating dialog that hosts this
     * screen.
     */
    val viewModelLazy: Lazy<Any?> = viewModels<SupportViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The first read looks up the view model on requireParentFragment(), so a fragment without a
     * parent fails here.
     */
    val viewModel: SupportViewModel
        get() = viewModelLazy.value as SupportViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.screen_rating, container, false)

        val guidelineVerticalEnd = ViewBindings.findChildViewById<View>(rootView, R.id.guidelineVerticalEnd)
        val guidelineVerticalStart = ViewBindings.findChildViewById<View>(rootView, R.id.guidelineVerticalStart)
        val ivClose = ViewBindings.findChildViewById<View>(rootView, R.id.ivClose)
        val rlStarsContainer = ViewBindings.findChildViewById<View>(rootView, R.id.rlStarsContainer)
        val tvHeader = ViewBindings.findChildViewById<View>(rootView, R.id.tvHeader)
        val tvSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tvSubtitle)
        val viewFragmentRatingStarRatingPicker =
            ViewBindings.findChildViewById<View>(rootView, R.id.viewFragmentRatingStarRatingPicker)

        // The guidelines, tvHeader and tvSubtitle are only checked for presence; the binding
        // receives just the root, close icon, container and picker.
        if (guidelineVerticalEnd != null &&
            guidelineVerticalStart != null &&
            ivClose != null &&
            rlStarsContainer != null &&
            tvHeader != null &&
            tvSubtitle != null &&
            viewFragmentRatingStarRatingPicker != null
        ) {
            // The root must be a FrameLayout, ivClose an ImageView and the picker a
            // StarRatingPickerView, or the cast throws ClassCastException.
            binding = LayoutBinding(
                rootView as FrameLayout,
                ivClose as ImageView,
                rlStarsContainer,
                viewFragmentRatingStarRatingPicker as StarRatingPickerView
            )
            return rootView
        }

        // Only the first missing view is named, in the order of the check. For example, if both
        // ivClose and tvHeader are absent, the message names ivClose.
        throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(
                    if (guidelineVerticalEnd == null) {
                        R.id.guidelineVerticalEnd
                    } else if (guidelineVerticalStart == null) {
                        R.id.guidelineVerticalStart
                    } else if (ivClose == null) {
                        R.id.ivClose
                    } else if (rlStarsContainer == null) {
                        R.id.rlStarsContainer
                    } else if (tvHeader == null) {
                        R.id.tvHeader
                    } else if (tvSubtitle == null) {
                        R.id.tvSubtitle
                    } else {
                        R.id.viewFragmentRatingStarRatingPicker
                    }
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, onViewCreated and the listeners see no binding until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no binding, nothing is tracked and no listeners are attached.
        val binding = binding ?: return
        // Logged each time the view is created, including when the view is recreated.
        SupportTracker.instance.track(SupportEvent.SCREEN_RATE_STARS)

        (binding.third as StarRatingPickerView).setRatingListener(RatingListener(this, 26))

        (binding.first as View).setOnClickListener(ClickDispatcher(this, 1))
    }
}
