package com.garlano.transcribeapp.screens.main

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.plans.PlanDialog
import androidx.test.core.app.ApplicationProvider
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.PurchasesServerRule
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.newrecording.NewRecordingFragment
import com.garlano.transcribeapp.waitFor
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity
import settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val purchases = PurchasesServerRule()

    /** Starts the main screen once purchases have started (checking that started activities are in the manifest). */
    private fun startMain(intent: Intent? = null): MainActivity {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        PurchaseManager.configured.set(false)
        waitFor { PurchaseManager.configured.get() }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun startedPaywall(main: MainActivity): Intent {
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val paywall = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        return paywall
    }

    /**
     * From the start: the purchases server tells the app of a free customer, which turns the ads on
     * after consent, and the first main screen shows the banner without being left.
     */
    @Test
    fun freeCustomerIsHeardAndSeesTheBannerOnTheFirstScreen() {
        val container = startMain().findViewById<ViewGroup>(R.id.bannerContainer)
        waitFor { container.childCount > 0 }
        assertNotNull(PurchaseManager.lastRequestDate)
        assertTrue((container.getChildAt(0) as AdView).isLoaded)
    }

    /** A free user's pro button opens the paywall for "Pro"; the paywall gets a close button that finishes it. */
    @Test
    fun proButtonOpensThePaywallWithACloseButton() {
        val main = startMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val proButton = (host.childFragmentManager.primaryNavigationFragment as NewRecordingFragment).binding!!.proBotBtn
        assertEquals(View.VISIBLE, proButton.visibility)
        proButton.performClick()
        val paywall = startedPaywall(main)
        assertTrue(paywall.extras.toString().contains("Pro"))

        // Created only: its Compose content is drawn once the window shows it, which is left out here.
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, paywall).create().get()
        waitFor(100)
        @Suppress("DEPRECATION")
        val close = activity.fragmentManager.findFragmentByTag("PaywallWrapperCloseDialog")
        assertNotNull(close)
        close.view!!.findViewById<ImageButton>(R.id.close_button_tr).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The settings tab's get-premium button and the plan dialog's upgrade button open the paywall too. */
    @Test
    fun settingsPremiumButtonsOpenThePaywall() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        waitFor(500)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val wrapper = host.childFragmentManager.primaryNavigationFragment!!
        wrapper.requireView().findViewById<View>(R.id.btn_premium).performClick()
        startedPaywall(main)

        val settings = wrapper.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.findPreference<Preference>(main.getString(R.string.key_pref_plan))!!.performClick()
        waitFor(200)
        val plan = settings.childFragmentManager.fragments.filterIsInstance<PlanDialog>().single().dialog as AlertDialog
        plan.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        startedPaywall(main)
    }

    /** The offering a launch names (a push's paywall_offering_id) is the one the paywall shows. */
    @Test
    fun launchOfferingReachesThePaywall() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.ARG_SHOW_PAYWALL, true).putExtra("paywall_offering_id", "spring")
        val paywall = startedPaywall(startMain(intent))
        assertTrue(paywall.extras.toString(), paywall.extras.toString().contains("offeringId=spring"))
    }
}
