package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The four onboarding pages: intro, the assistant prompt, who the user is, why they use the app. */
class OnBoardingPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OnboardingIntroFragment()
        1 -> OnboardingPromptFragment()
        2 -> UserOptionFragment()
        else -> ReasonOptionFragment()
    }
}
