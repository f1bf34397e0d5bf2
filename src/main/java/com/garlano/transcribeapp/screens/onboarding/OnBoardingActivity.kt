/*
 * Runs the onboarding flow: a ViewPager2 of pages, a dot indicator linked to it, and a Next
 * button. onCreate builds the binding only after all four required views are found, then pads the
 * pager and button for window insets and connects the adapter, the indicator and the listeners.
 * The button's enabled state is the one shared flag: setNextEnabled sets it, and isNextPageBlocked
 * reads it to refuse swipes. syncUserAttributes waits for the purchases SDK, then sends the saved
 * onboarding answers as subscriber attributes.
 */
package com.garlano.transcribeapp.screens.onboarding

import app.ads.ActionClickListener
import app.ads.ProviderFunction
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.n0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.recordaudio.InsetsPaddingListener
import app.onboarding.OnBoardingPagerAdapter
import app.onboarding.OnboardingCompleter
import androidx.viewbinding.ViewBindings
import com.revenuecat.purchases.Purchases
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import ads.AppSettingsFetcher
import app.init.AppSupport
import app.dialogs.LoadingDialog
import app.analytics.events.AnalyticsEvent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import app.options.ReasonOption
import app.options.UserOption
import pager.PageTouchListener
import app.sessions.handler.PreferenceNames

class OnBoardingActivity : BaseActivity() {

    /** True when onboarding ends on the paywall (ARG_SHOW_PAYWALL). */
    val lazyDelegate: Lazy<*>
    /**
     * lateinit: it is set in onCreate only after every lookup succeeds, so setNextEnabled or
     * isNextPageBlocked called earlier throws.
     */
    lateinit var binding: n0_2

    init {
        // lazy defers running the provider until lazyDelegate is first read.
        lazyDelegate = lazy(ProviderFunction(this, 21))
    }

    /**
     * Disabling also blocks swiping, because isNextPageBlocked reads this same enabled flag; alpha
     * fades to 0.5 when disabled and back to 1.0 when enabled.
     */
    fun setNextEnabled(enabled: Boolean) {
        (binding.b as Button).clearAnimation()
        (binding.b as Button).isEnabled = enabled
        (binding.b as Button).animate().alpha(if (enabled) 1.0f else 0.5f).start()
    }

    public override fun onCreate(bundle: Bundle?) {
        // Reading decorView makes sure the window decor exists before the edge-to-edge setup, and
        // any exception is swallowed.
        runCatching { window.decorView }
        // Called before super.onCreate so the window is configured before content is set; the two
        // zeros give transparent scrims.
        enableEdgeToEdge(SystemBarStyle.light(0, 0))
        super.onCreate(bundle)
        val root = layoutInflater.inflate(2131558435, null, false)
        // i tracks the id currently looked up, so the exception at the end names the first view
        // that is missing.
        var i = 2131361978
        val button = ViewBindings.findChildViewById<View>(root, i) as Button?
        if (button != null) {
            i = 2131362104
            val indicator = ViewBindings.findChildViewById<View>(root, i) as WormDotsIndicator?
            if (indicator != null) {
                i = 2131362372
                // This layout must exist, but it is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(root, i) as LinearLayout?) != null) {
                    i = 2131363053
                    val viewPager = ViewBindings.findChildViewById<View>(root, i) as ViewPager2?
                    if (viewPager != null) {
                        val layout = root as RelativeLayout
                        binding = n0_2(layout, button, indicator, viewPager, 13)
                        setContentView(layout)
                        val pagerView = binding.d as ViewPager2
                        // Captures the view's current padding before insets arrive, so the
                        // listener has the original values to work from.
                        val insetsListener = InsetsPaddingListener(pagerView.paddingLeft, pagerView.paddingTop, pagerView.paddingRight, pagerView.paddingBottom, 0)
                        ViewCompat.setOnApplyWindowInsetsListener(pagerView, insetsListener)
                        val nextButton = binding.b as Button
                        ViewCompat.setOnApplyWindowInsetsListener(
                            nextButton,
                            InsetsPaddingListener(nextButton.paddingLeft, nextButton.paddingTop, nextButton.paddingRight, nextButton.paddingBottom, 1),
                        )
                        setRequestedOrientation(1)
                        val fixedItemsList = OnBoardingPagerAdapter(this)
                        (binding.d as ViewPager2).setAdapter(fixedItemsList)
                        val thumbMarginPx = binding.d as ViewPager2
                        val element = binding.c as WormDotsIndicator

                        element.setViewPager2(thumbMarginPx)
                        val pagerGroup = binding.d as ViewPager2
                        // Passing a function reference makes the touch listener ask for the
                        // blocked state at each touch, not once at setup.
                        val screenHeight = this::isNextPageBlocked
                        // Shared mutable holder, starting at 0, that the touch listener uses for
                        // its first-touch position.
                        val firstTouchY = AtomicReference(0.0f)
                        (pagerGroup.getChildAt(0) as RecyclerView).setOnTouchListener(PageTouchListener(firstTouchY, screenHeight))
                        (binding.b as Button).setOnClickListener(ActionClickListener(5, this, fixedItemsList))
                        AnalyticsTracker.logEvent(AnalyticsEvent.ONBOARDING_DID_START, null)
                        // The settings fetch starts as soon as onboarding begins.
                        AppSettingsFetcher.fetch(this, null)
                        return
                    }
                }
            }
        }
        // Reached when any of the four lookups failed.
        val resourceName = root.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Swiping on is refused while Next is disabled (an option page with nothing chosen). */
    fun isNextPageBlocked(): Boolean = !(binding.b as Button).isEnabled

    /** The last page's Next: records the answers and leaves onboarding. */
    suspend fun finishOnBoarding() {
        OnboardingCompleter(this).complete()
    }

    companion object {

        @JvmField
        val initialValue = 0

        @JvmStatic
        suspend fun syncUserAttributes(activity: OnBoardingActivity) {
            // The loading dialog appears only when the SDK is not ready yet; the loop checks every
            // 200 ms, so readiness 450 ms later means three delays, about 600 ms.
            if (!Purchases.isConfigured) {
                LoadingDialog().show(activity.supportFragmentManager, "IN_PROGRESS")
                // Wait until the purchases SDK has been configured
                while (!Purchases.isConfigured) {
                    delay(200L)
                }
            }
            val appContext = AppSupport.application
            // Int.MIN_VALUE is the default when no answer was saved; getOrNull turns it, or any
            // out-of-range index, into null.
            val userOptionIndex = appContext.getSharedPreferences(PreferenceNames.defaultName(appContext), 0)
                .getInt("user_option_key", Int.MIN_VALUE)
            val userOption = UserOption.entries.getOrNull(userOptionIndex)
            val userDescription: String? = if (userOption != null) {
                userOption.attributeValue
            } else {
                null
            }
            val reasonContext = AppSupport.application
            val reasonOptionIndex = reasonContext.getSharedPreferences(PreferenceNames.defaultName(reasonContext), 0)
                .getInt("reason_option_key", Int.MIN_VALUE)
            val reasonOption = ReasonOption.entries.getOrNull(reasonOptionIndex)
            val reasonToUse: String? = if (reasonOption != null) {
                reasonOption.attributeValue
            } else {
                null
            }
            // Both keys are always sent; an unanswered question goes as a null value.
            val userOptions = mapOf(
                "user_describes_yourself" to userDescription,
                "reason_to_use_app" to reasonToUse,
            )
            Purchases.sharedInstance.setAttributes(userOptions)
        }
    }
}
