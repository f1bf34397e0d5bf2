/*
 * Inflates a vertical onboarding step into this LinearLayout and checks its child views. It stores
 * the icon background, icon, person image, name and number views in an AiServiceConfig binding,
 * then applies the number, icon, name and person image given as XML attributes. The setters reach
 * their views only through binding, which is why it is assigned before the attributes are read;
 * they can also be called later to change the step.
 */
package com.garlano.transcribeapp.system.customviews.onboarding

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.R
import app.image.loader.AiServiceConfig
import app.init.StepViewStyleable

class OnboardingVerticalStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val binding: AiServiceConfig

    init {
        // With this as the parent, the inflated views are attached directly under this view, which
        // is why the lookups below search this.
        LayoutInflater.from(context).inflate(R.layout.item_onboarding_step_vertical, this)
        val root = this
        val stepIconBg: FrameLayout =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_icon_bg) as FrameLayout? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_icon_bg)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val stepIcon: ImageView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_icon) as ImageView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_icon)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val stepPerson: ImageView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_person) as ImageView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_person)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        // only required to be present in the layout
        ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_name) as LinearLayout? ?: run {
            val missingId = root.resources.getResourceName(R.id.onboarding_step_view_name)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val stepName: TextView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_text) as TextView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_text)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val stepPersonNumber: TextView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.onboarding_step_view_number) as TextView? ?: run {
                val missingId = root.resources.getResourceName(R.id.onboarding_step_view_number)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        this.binding = AiServiceConfig(this, stepIconBg, stepIcon, stepPerson, stepName, stepPersonNumber)
        var typedArray: TypedArray? = null

        try {
            typedArray =
                context.theme.obtainStyledAttributes(
                    attrs,
                    StepViewStyleable.OnboardingStepViewH,
                    0,
                    0,
                )
            // Missing attributes fall back to "00", ic_records, "-" and ic_man respectively;
            // getResourceId returns its default when the attribute is absent.
            setStepNumber(typedArray!!.getString(2) ?: "00")
            setStepIcon(typedArray.getResourceId(0, R.drawable.ic_records))
            setStepName(typedArray.getString(1) ?: "-")
            setStepPerson(typedArray.getResourceId(3, R.drawable.ic_man))
        } finally {
            // Released in finally so the TypedArray is recycled even if a setter throws.
            typedArray?.recycle()
        }
    }

    fun setStepIcon(icon: Int) {
        // Id 0 is treated as no image and clears the drawable instead of being passed to
        // setImageResource.
        if (icon == 0) {
            (binding.stepIcon as ImageView).setImageDrawable(null)
        } else {
            (binding.stepIcon as ImageView).setImageResource(icon)
        }
    }

    fun setStepName(text: String) {
        (binding.stepName as TextView).text = text
    }

    fun setStepNumber(number: String) {
        (binding.stepNumber as TextView).text = number
    }

    fun setStepPerson(icon: Int) {
        // Follows the same rule as setStepIcon: 0 clears the person image, and any other id is
        // loaded as a drawable resource.
        if (icon == 0) {
            (binding.stepPerson as ImageView).setImageDrawable(null)
        } else {
            (binding.stepPerson as ImageView).setImageResource(icon)
        }
    }
}
