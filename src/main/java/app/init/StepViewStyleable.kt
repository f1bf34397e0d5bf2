package app.init

import com.garlano.transcribeapp.R

/** Attribute sets of the onboarding step views: icon, name, number, then text size (horizontal) or person (vertical). */
object StepViewStyleable {
    @JvmField val PowerSpinnerView: IntArray = R.styleable.OnboardingStepView
    @JvmField val OnboardingStepViewH: IntArray = R.styleable.OnboardingStepViewH
}
