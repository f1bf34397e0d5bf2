package com.garlano.transcribeapp.screens.onboarding

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** J16: four pages; Next waits for a choice on the option pages; the last Next records the choices and opens the paywall. */
    @Test
    fun fourStepsRecordTheChoicesAndOpenMainWithThePaywall() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OnBoardingActivity::class.java).putExtra("ARG_SHOW_PAYWALL", true)
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        val next = activity.findViewById<Button>(R.id.btn_next)
        assertEquals(4, pager.adapter!!.itemCount)
        next.performClick(); idle()
        next.performClick(); idle()
        assertEquals(2, pager.currentItem)
        assertFalse(next.isEnabled)
        val users = activity.findViewById<GridView>(R.id.ob_user_option_grid)
        users.adapter.getView(1, null, users).performClick()
        assertTrue(next.isEnabled)
        next.performClick(); idle()
        assertFalse(next.isEnabled)
        val reasons = activity.findViewById<GridView>(R.id.ob_reason_grid)
        reasons.adapter.getView(0, null, reasons).performClick()
        next.performClick()
        val started = waitForStart(activity)
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, false))
        assertTrue(activity.isFinishing)
        val attributes = activity.getSharedPreferences("com_revenuecat_purchases_preferences", 0).all.values.joinToString()
        assertTrue(attributes, "\"user_describes_yourself\"" in attributes && "\"professional\"" in attributes && "\"reason_to_use_app\"" in attributes)
    }

    private fun waitForStart(activity: OnBoardingActivity): Intent {
        repeat(100) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("onboarding did not finish")
    }
}
