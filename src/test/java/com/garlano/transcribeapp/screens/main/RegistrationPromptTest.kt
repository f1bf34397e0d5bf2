/*
 * Checks when MainActivity shows the registration prompt, found by RegistrationFlowStarter.TAG.
 * Each test launches the app several times and changes billing blocking, purchase progress or the
 * stored email between launches. Every launch marks onboarding finished, builds LauncherActivity,
 * grants its permission request and builds MainActivity from the intent the launcher started. The
 * prompt depends on whether a launch is the first, so launches run in sequence within one test.
 */
package com.garlano.transcribeapp.screens.main

import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingHolder
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.launcher.LauncherActivity
import com.garlano.transcribeapp.onboardingFinished
import com.garlano.transcribeapp.waitFor
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RegistrationPromptTest {
    private val app = ApplicationProvider.getApplicationContext<TranscribeApp>()

    /** Purchases start with the app; the plan the tests set must come after that start. */
    @Before
    fun purchasesStarted() {
        // Clearing configured and waiting for it to return true means purchase start-up has
        // finished, so it cannot overwrite the progress or plans a test sets afterwards.
        PurchaseManager.configured.set(false)
        waitFor { PurchaseManager.configured.get() }
    }

    @After
    fun reset() {
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
        blocked().set(null)
    }

    /**
     * Reads BillingHolder's private static billingBlocked through reflection so tests can force it
     * to true or false. reset puts it back to null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun blocked() = BillingHolder::class.java.getDeclaredField("billingBlocked")
        .apply { isAccessible = true }.get(null) as AtomicReference<Boolean?>

    /** Opens the app the way the launcher icon does: launcher, notification answer, main screen. */
    private fun launch(): ActivityController<MainActivity> {
        onboardingFinished()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val request = shadowOf(launcher.get()).lastRequestedPermission
        // Reports every requested permission as granted with request code 1365. The idle then lets
        // the launcher start MainActivity.
        launcher.get().onRequestPermissionsResult(1365, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher.get()).nextStartedActivity).setup()
        // The launcher is torn down so only MainActivity remains for the checks.
        launcher.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        return main
    }

    private fun prompt(main: ActivityController<MainActivity>) =
        main.get().supportFragmentManager.findFragmentByTag(RegistrationFlowStarter.TAG) as DialogFragment?

    /** The first launch asks nothing; the next launch of a free user without an email shows the prompt with the features. */
    @Test
    fun returningFreeUserIsAskedToRegister() {
        val first = launch()
        assertNull(prompt(first))
        first.pause().stop().destroy()

        val second = launch()
        // Each of the first three feature strings must appear trimmed and followed by a period.
        val message = prompt(second)!!.dialog!!.findViewById<TextView>(android.R.id.message).text.toString()
        val features = app.resources.getStringArray(R.array.inapp_features).take(3)
        assertTrue(message, features.all { it.trim() + "." in message })
    }

    /** No prompt again within the first session, while billing is blocked, for a paid user, or for a user with an email. */
    @Test
    fun promptIsNotShownWhenTheRulesSayNo() {
        val first = launch()
        // Recreating the activity stays within the first session, so it still shows no prompt.
        first.recreate()
        assertNull(prompt(first))
        first.pause().stop().destroy()

        blocked().set(true)
        launch().also { assertNull(prompt(it)) }.pause().stop().destroy()
        blocked().set(false)

        // Loading the real plan details lets "pro_monthly" count as a paid subscription. Returning
        // to default progress then brings the prompt back, which shows the earlier nulls came from
        // the rules.
        BillingHolder.setPlans(BillingHolder.loadDetails())
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT.copy(activeSubscriptions = setOf("pro_monthly"))
        launch().also { assertNull(prompt(it)) }.pause().stop().destroy()
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
        launch().also { assertNotNull(prompt(it)) }.pause().stop().destroy()

        // A stored email alone is enough to suppress the prompt.
        UserSettings.from(app.appContainer.getCurrentUserDataService()).setUserEmail("a@b.example")
        assertNull(prompt(launch()))
    }
}
