/*
 * Inflates a horizontal onboarding step into this ConstraintLayout, checks that its required child
 * views exist and wraps them in an n0_2 binding. It then applies the icon, name, number and text
 * size given as XML attributes. The binding is built before the attributes are read because every
 * setter goes through it; the setters can also be called later to change the step.
 */
package com.garlano.transcribeapp.system.customviews.onboarding

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.n0_2
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.R
import app.init.StepViewStyleable

class OnboardingHorizontalStepView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: n0_2

    init {
        LayoutInflater.from(context).inflate(R.layout.item_onboarding_step_horizontal, this)
        val root = this
        val stepIcon: ImageView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_icon) as ImageView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_icon)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        // only required to be present in the layout
        ViewBindings.findChildViewById<android.view.View>(this, R.id.item_app_recording_action_btn_bg) as ImageView? ?: run {
            val missingId = root.resources.getResourceName(R.id.item_app_recording_action_btn_bg)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val stepName: TextView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_text) as TextView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_text)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val stepPerson: TextView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_number) as TextView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_number)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        this.binding = n0_2(this, stepIcon, stepName, stepPerson, 16)
        var typedArray: TypedArray? = null

        try {
            typedArray =
                context.theme.obtainStyledAttributes(
                    attrs,
                    StepViewStyleable.PowerSpinnerView,
                    0,
                    0,
                )
            // The attribute at index 3 is read as a dimension in pixels. When it is absent,
            // stepName's current text size from the layout is kept.
            val textSize = typedArray!!.getDimension(3, stepName.textSize)
            this.setTextSize(textSize)
            // Missing string attributes fall back to "00" for the number and "-" for the name, and
            // a missing icon falls back to ic_records.
            setStepNumber(typedArray.getString(2) ?: "00")
            setStepIcon(typedArray.getResourceId(0, R.drawable.ic_records))
            val stepNameStr = typedArray.getString(1) ?: "-"
            setStepName(stepNameStr)
        } finally {
            // Recycled in finally so the TypedArray is released even when reading an attribute
            // throws.
            typedArray?.recycle()
        }
    }

    fun setStepIcon(icon: Int) {
        // Resource id 0 is not a valid resource, so it clears the image instead of being passed to
        // setImageResource.
        if (icon == 0) {
            (binding.b as ImageView).setImageDrawable(null)
        } else {
            (binding.b as ImageView).setImageResource(icon)
        }
    }

    fun setStepName(text: String) {
        (binding.c as TextView).text = text
    }

    fun setStepNumber(number: String) {
        (binding.d as TextView).text = number
    }

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize passes through unchanged in pixels, while
     * unit 1 is COMPLEX_UNIT_DIP. The second text gets textSize plus 2 dp; for example, 30 px at
     * density 2.0 becomes 30 + 4 = 34 px.
     */
    fun setTextSize(textSize: Float) {
        val textSizeDimension = TypedValue.applyDimension(0, textSize, this.resources.displayMetrics)
        (binding.c as TextView).setTextSize(0, textSizeDimension)
        val textSizeDimension2 = TypedValue.applyDimension(1, 2.0f, this.resources.displayMetrics)
        (binding.d as TextView).setTextSize(0, textSize + textSizeDimension2)
    }
}
