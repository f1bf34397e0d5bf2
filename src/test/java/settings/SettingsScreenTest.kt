/*
 * A single Robolectric test walks the settings tab of MainActivity. It reads the plan and version
 * summaries, then picks a transcription language and checks that the choice lands in the default
 * shared preferences. It then clicks the terms, help, tell-a-friend and tutorial rows and inspects
 * each intent they start. The fragment lookup runs from the nav host to its primary fragment, then
 * to the one SettingsFragment among that fragment's children. shadowOf(main) hands out started
 * intents in order, so each click is followed by nextStartedActivity before the next click.
 */
package settings

import android.content.Intent
import android.os.Build
import android.os.Looper.getMainLooper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /** The settings tab shows plan and version, stores the language, and its rows send their intents. */
    @Test
    fun settingsItemsWork() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        shadowOf(getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val wrapper = host.childFragmentManager.primaryNavigationFragment!!
        val settings = wrapper.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // This local helper turns a string resource key into its preference; the !! fails the test
        // when the row is missing.
        fun pref(key: Int) = settings.findPreference<Preference>(main.getString(key))!!

        assertTrue(pref(R.string.key_pref_plan).summary.toString().contains("Free"))
        assertEquals("1.0", pref(R.string.pref_app_version).summary)

        val language = pref(R.string.key_pref_transcription_language) as ListPreference
        assertTrue(language.entryValues.size > 90 && "autodetect" in language.entryValues)
        // As with a user pick, the value is set only if the change listener accepts it. The
        // assertion then reads the fixed last_selected_language key from the default preferences.
        if (language.callChangeListener("de")) language.value = "de"
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(main)
            .getString("com.appgen.prefs.last_selected_language", null))

        val started = shadowOf(main)
        pref(R.string.key_pref_terms).performClick()
        assertEquals(Intent.ACTION_VIEW, started.nextStartedActivity.action)
        pref(R.string.key_pref_help).performClick()
        // The help and share rows start an outer intent whose EXTRA_INTENT parcelable is the real
        // one. For help, that inner intent is a send with at least one address, and its text ends
        // with the device's Android release.
        val help = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, help.action)
        assertTrue(help.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
        assertTrue(help.getStringExtra(Intent.EXTRA_TEXT)!!.trimEnd().endsWith("Android version: ${Build.VERSION.RELEASE}"))
        pref(R.string.key_pref_tell_friend).performClick()
        val share = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://"))
        pref(R.string.key_pref_tutorial).performClick()
        val tutorial = started.nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, tutorial.component?.className)
        // The default of true makes this check fail when the extra is absent, so the tutorial
        // intent must carry false explicitly.
        assertEquals(false, tutorial.getBooleanExtra("ARG_SHOW_PAYWALL", true))
    }
}
