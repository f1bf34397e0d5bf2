/*
 * Walks the first-start path from LauncherActivity through OnBoardingActivity to MainActivity and
 * checks how the option pages gate the Next button and how a chosen option is drawn. launch
 * answers the launcher's permission request with a denial and returns the intent the launcher then
 * starts. It is called a second time after onboarding to see the changed routing. Pages advance by
 * clicking Next and idling the main looper; the final step finishes asynchronously, so it is
 * awaited with waitForStart and waitFor. The answers and the finished flag are read back from two
 * SharedPreferences files.
 */
package com.garlano.transcribeapp.screens.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.Button
import android.widget.GridView
import androidx.viewpager2.widget.ViewPager2
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.launcher.LauncherActivity
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    /**
     * Runs every task queued on the main looper, so a page change after a click has taken effect
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The launcher's next screen once the notification question is answered. */
    private fun launch(): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Passes a denied POST_NOTIFICATIONS result straight to the callback; the launcher still
        // starts its next screen, which the callers assert.
        launcher.onRequestPermissionsResult(1365, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        return shadowOf(launcher).nextStartedActivity
    }

    /**
     * A first start opens onboarding; four pages, Next waits for a choice on the option pages; the last Next
     * records the choices, notes onboarding as finished and opens the paywall; the next start goes straight to MainActivity.
     */
    @Test
    fun firstStartGoesThroughFourStepsToMainWithThePaywall() {
        val intent = launch()
        assertEquals(OnBoardingActivity::class.java.name, intent.component?.className)
        // Reuses the launcher's intent so the activity starts as the launcher would start it.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        val next = activity.findViewById<Button>(R.id.btn_next)
        // Pages have indices 0 to 3, so two Next clicks reach index 2, the first option page.
        assertEquals(4, pager.adapter!!.itemCount)
        next.performClick(); idle()
        next.performClick(); idle()
        assertEquals(2, pager.currentItem)
        // On an option page Next stays disabled until an option is chosen.
        assertFalse(next.isEnabled)
        val users = activity.findViewById<GridView>(R.id.ob_user_option_grid)
        // getView builds a fresh item view for position 1, and clicking it selects that option;
        // the attribute check below expects professional among the stored answers.
        users.adapter.getView(1, null, users).performClick()
        assertTrue(next.isEnabled)
        next.performClick(); idle()
        // Page 3, the second option page, starts with Next disabled again.
        assertFalse(next.isEnabled)
        val reasons = activity.findViewById<GridView>(R.id.ob_reason_grid)
        reasons.adapter.getView(0, null, reasons).performClick()
        // No idle here: the last Next finishes asynchronously, so waitForStart polls for the
        // started activity.
        next.performClick()
        val started = waitForStart(activity)
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, false))
        assertTrue(activity.isFinishing)
        // Joins every value in this preferences file into one string; the assertion below shows it
        // as its message on failure.
        val attributes = activity.getSharedPreferences("com_revenuecat_purchases_preferences", 0).all.values.joinToString()
        // Both attribute keys and the chosen value must appear as quoted strings.
        assertTrue(attributes, "\"user_describes_yourself\"" in attributes && "\"professional\"" in attributes && "\"reason_to_use_app\"" in attributes)
        val preferences = activity.getSharedPreferences(PreferenceNames.defaultName(activity), 0)
        // The finished flag is written asynchronously, so it is polled before the second launch
        // depends on it.
        waitFor { preferences.getBoolean("user_finished_onboarding", false) }
        val again = launch()
        assertEquals(MainActivity::class.java.name, again.component?.className)
        // With a default of true, this passes only when the extra is present and false.
        assertFalse(again.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, true))
    }

    /** The chosen option is drawn in another colour than the others, and stays so once the grid lays it out. */
    @Test
    fun theChosenOptionIsDrawnApart() {
        // Started without the launcher's intent.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val next = activity.findViewById<Button>(R.id.btn_next)
        next.performClick(); idle()
        next.performClick(); idle()
        val users = activity.findViewById<GridView>(R.id.ob_user_option_grid)
        // Clicks the child the grid laid out, not a view from getView, so the colour check covers
        // what the grid actually draws.
        users.getChildAt(1).performClick(); idle()
        // Reads the fill colour of the background's current state; the cast requires a
        // GradientDrawable with a colour set, or the non-null assertion fails.
        fun colour(position: Int) = (users.getChildAt(position).background.current as GradientDrawable).color!!.defaultColor
        assertNotEquals(colour(0), colour(1))
        // Unchosen items 0 and 2 share one colour, while the chosen item 1 differs.
        assertEquals(colour(0), colour(2))
    }

    /**
     * Polls up to 100 rounds 50 ms apart, about five seconds plus idling time, and idles the main
     * looper each round so posted work can start the next activity.
     */
    private fun waitForStart(activity: OnBoardingActivity): Intent {
        repeat(100) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        // Reached only when no activity was started in any of the 100 rounds.
        throw AssertionError("onboarding did not finish")
    }
}
