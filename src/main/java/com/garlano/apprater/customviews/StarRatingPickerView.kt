/*
 * Shows five star images as a rating picker. Tapping a star sets the rating to that star's
 * position and fills every star up to it. The stars are looked up after the layout is inflated and
 * given click listeners in order. Each click goes through onStarClicked, which stores the clamped
 * rating and redraws the stars. When a listener is set, it also asks the owning RatingFragment's
 * view model to submit the rating and logs an analytics event the first time that fragment sees a
 * star click.
 */
package com.garlano.apprater.customviews

import com.garlano.apprater.R
import databinding.StarRatingPickerBinding
import app.analytics.events.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.navigation.RatingListener
import app.rating.ui.RatingFragment
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Keep
public class StarRatingPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var listener: RatingListener? = null
    /**
     * Current rating from 0, meaning nothing picked, to 5; setMutableStarRating keeps it in that
     * range.
     */
    private var mutableStarRating: Int = 0
    private val binding: StarRatingPickerBinding
    /**
     * Holds star_1 to star_5 in order, so a star's list index plus one is the rating it stands
     * for.
     */
    private var starViews: List<ImageView>

    init {
        LayoutInflater.from(context).inflate(R.layout.star_rating_picker, this)
        
        // Each star must exist in the inflated layout; a missing ID fails construction with that
        // ID's resource name in the message.
        val star1 = ViewBindings.findChildViewById<ImageView>(this, R.id.star_1) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.star_1))
        val star2 = ViewBindings.findChildViewById<ImageView>(this, R.id.star_2) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.star_2))
        val star3 = ViewBindings.findChildViewById<ImageView>(this, R.id.star_3) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.star_3))
        val star4 = ViewBindings.findChildViewById<ImageView>(this, R.id.star_4) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.star_4))
        val star5 = ViewBindings.findChildViewById<ImageView>(this, R.id.star_5) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.star_5))
        
        binding = StarRatingPickerBinding()
        
        starViews = listOf(star1, star2, star3, star4, star5)

        // Must run after starViews is assigned, because it iterates that list.
        setClickListeners()
    }

    public fun getStarRating(): Int = mutableStarRating

    public fun setRatingListener(listener: RatingListener?) {
        this.listener = listener
    }
    
    internal fun onStarClicked(newRating: Int) {
        // Tapping the star that already matches the rating does nothing: no redraw, no submission
        // and no event.
        if (mutableStarRating != newRating) {
            setMutableStarRating(newRating)
            updateStars()

            val listener = this.listener
            if (listener != null) {
                // The listener's owner is expected to be a RatingFragment; any other owner makes
                // this cast throw ClassCastException.
                val fragment = listener.owner as RatingFragment
                // Only the first star click is forwarded and reported
                if (!fragment.hasClickedStar) {
                    fragment.hasClickedStar = true
                    val viewModel = fragment.viewModel
                    // The submission is launched in the view model's scope, so it follows the view
                    // model's lifetime rather than this view's.
                    viewModel.viewModelScope.launch { viewModel.submitStarRating(newRating) }
                    AnalyticsTracker.logEvent(AnalyticsEvent.CLICKED_ANY_STAR)
                }
            }
        }
    }

    private fun setClickListeners() {
        // Index 0 maps to rating 1, so tapping star_3 (index 2) calls onStarClicked(3).
        starViews.forEachIndexed { index, star ->
            star.setOnClickListener { onStarClicked(index + 1) }
        }
    }

    private fun setMutableStarRating(rating: Int) {
        // Out-of-range input is clamped: 7 becomes 5 and -1 becomes 0.
        mutableStarRating = rating.coerceIn(0, 5)
    }

    private fun updateStars() {
        val filledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_on)
        val emptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_off)
        // Turns the rating into the last filled index. With rating 3 this is 2, so indices 0 to 2
        // get the filled drawable and 3 to 4 the empty one. Rating 0 gives -1, which leaves all
        // stars empty.
        val rating = mutableStarRating - 1
        starViews.forEachIndexed { index, star ->
            star.setImageDrawable(if (index <= rating) filledDrawable else emptyDrawable)
        }
    }
}
