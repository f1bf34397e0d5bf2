/*
 * Robolectric tests of the settings screen's plan and restore items. openSettings waits for
 * purchases to be configured and sets the user's progress. It then launches MainActivity, switches
 * the bottom bar to settings and takes the SettingsFragment out of the nested fragment managers.
 * One test opens the plan dialog and checks the free minutes left, then opens restore and waits
 * for its message to move past the running text. The other checks that a paid user sees Pro and
 * that the premium button is hidden. Progress returns to DEFAULT after each test.
 */
package settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.billing.BillingHolder
import app.plans.PlanDialog
import app.purchases.PurchaseManager
import app.restore.RestorePurchasesDialog
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanItemsTest {
    @After
    fun unpaid() {
        // Put back to the unpaid default so the next test starts from a known user.
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
    }

    /** Opens the settings tab once purchases have started, for a user with [progress]. */
    private fun openSettings(progress: PurchaseUserProgress): SettingsFragment {
        // Clearing the flag first means the wait only ends once configuration runs again, not on a
        // value left by an earlier test.
        PurchaseManager.configured.set(false)
        waitFor { PurchaseManager.configured.get() }
        // Set after configuration has finished, just before the activity that reads it starts.
        PurchaseManager.progress = progress
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        // A fixed half-second wait for navigation to settings to settle.
        waitFor(500)
        // Nav host, then its primary fragment, then that fragment's child SettingsFragment;
        // single() fails unless exactly one is there.
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val wrapper = host.childFragmentManager.primaryNavigationFragment!!
        return wrapper.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Looks a preference up by its string-resource key; the !! fails if it is missing.
     */
    private fun SettingsFragment.pref(key: Int) = findPreference<Preference>(getString(key))!!

    /**
     * Reads the dialog's message text; the !! fails if it has none.
     */
    private fun AlertDialog.text() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The plan item shows the free plan's minutes left; restore asks the purchases client and tells how it went. */
    @Test
    fun planAndRestoreItemsOpenTheirDialogs() {
        // 600 consumed seconds is 10 minutes, so with 30 minutes on the free plan the dialog
        // should read 20 of 30.
        val settings = openSettings(PurchaseUserProgress.DEFAULT.copy(consumedTranscriptionSeconds = 600))
        settings.pref(R.string.key_pref_plan).performClick()
        waitFor(200)
        val plan = settings.childFragmentManager.fragments.filterIsInstance<PlanDialog>().single().dialog as AlertDialog
        assertEquals(settings.getString(R.string.plan_dialog_minutes, 20, 30), plan.text())
        // The positive button is visible for a free user.
        assertEquals(View.VISIBLE, plan.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
        plan.dismiss()

        settings.pref(R.string.key_pref_restore).performClick()
        waitFor(200)
        val restore = settings.childFragmentManager.fragments.filterIsInstance<RestorePurchasesDialog>().single().dialog as AlertDialog
        val running = settings.getString(R.string.restore_purchases_running)
        // Waits until restore reports an outcome; the assert passes the text as its message so a
        // failure shows it.
        waitFor { restore.text() != running }
        assertTrue(restore.text(), restore.text() != running)
    }

    /** In a test set to paid the plan reads Pro and the get-premium button hides. */
    @Test
    fun paidUserSeesProWithoutPremiumButton() {
        // Plan details are loaded before the screen opens so the plan summary can name the
        // subscription.
        BillingHolder.setPlans(BillingHolder.loadDetails())
        val settings = openSettings(PurchaseUserProgress.DEFAULT.copy(activeSubscriptions = setOf("pro_monthly")))
        assertTrue(settings.pref(R.string.key_pref_plan).summary.toString().contains("Pro"))
        // The premium button lives in the parent fragment's view and is hidden with INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, settings.requireParentFragment().requireView().findViewById<View>(R.id.btn_premium).visibility)
    }
}
