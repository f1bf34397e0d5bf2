/*
 * Robolectric tests of the settings privacy row. Depending on whether ConsentServer says consent
 * is required, the row either sends a view intent for the privacy page or shows the consent form
 * again. clickPrivacy drives both cases: it starts MainActivity, waits for AdsModule's consent
 * state to reach FINISHED, switches to the settings tab and clicks the privacy preference.
 * ConsentServer's flags are shared statics, so a test must set consentRequired before calling
 * clickPrivacy, and resetServer restores both flags after each test.
 */
package settings

import adsinit.AdsModule
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.platform.ConsentState
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsPrivacyTest {
    @After
    fun resetServer() {
        ConsentServer.consentRequired = false
        ConsentServer.formsShown = 0
    }

    /** Starts the app, waits for the start's consent preload, opens the settings tab and clicks privacy. */
    private fun clickPrivacy(): MainActivity {
        shadowOf(getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The click comes only after the start's consent flow ends. When consent is required, that
        // flow has already shown the form once, and the second test counts that showing.
        waitFor { AdsModule.adsConsent.state == ConsentState.FINISHED }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        shadowOf(getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val wrapper = host.childFragmentManager.primaryNavigationFragment!!
        val settings = wrapper.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.findPreference<Preference>(main.getString(R.string.key_pref_privacy))!!.performClick()
        shadowOf(getMainLooper()).idle()
        return main
    }

    /** Outside a consent region the privacy page opens. */
    @Test
    fun privacyOpensPolicyWhenConsentNotRequired() {
        val main = clickPrivacy()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.contains("privacy"))
        // No form is counted, because consentRequired stayed false both at start and on the click.
        assertEquals(0, ConsentServer.formsShown)
    }

    /** Inside a consent region the consent form opens again. */
    @Test
    fun privacyShowsConsentFormWhenRequired() {
        ConsentServer.consentRequired = true
        val main = clickPrivacy()
        waitFor { ConsentServer.formsShown == 2 }
        // Once at start (the form must be answered), once from the privacy item.
        assertEquals(2, ConsentServer.formsShown)
        // A null next activity confirms that no view intent went out alongside the form.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
