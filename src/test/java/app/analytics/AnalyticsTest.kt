/*
 * Checks what the app sends to Firebase Analytics and what Remote Config answers. Before each
 * test, the debug flag is cleared and AnalyticsProvider.service is replaced by a recorder that
 * appends every event to sent. After each test, the recorder is removed. One test checks the
 * screen event of the settings tab. Another checks that goals go out once, that prompt events
 * carry their id and that debug builds send nothing. The last checks the Remote Config defaults
 * and that changing them switches the AI backends.
 */
package app.analytics

import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.AnalyticsEvent
import app.firebase.AnalyticsProvider
import app.transcription.TranscriptionAnalyticsJob
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import remoteconfig.RemoteConfigInstance

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = ApplicationProvider.getApplicationContext<TranscribeApp>()

    /** What reached Firebase Analytics: event name and its parameters. */
    private val sent = mutableListOf<Pair<String, Bundle?>>()

    @Before
    fun recordAnalytics() {
        // Clears FLAG_DEBUGGABLE because debug builds only log events.
        // eventsAndGoalsFollowTheirRules sets the flag again for its last step.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // Every logged event is appended to sent with its Bundle. User properties are ignored.
        AnalyticsProvider.service = object : AnalyticsProvider.Service {
            override fun logEvent(name: String, params: Bundle?) { sent += name to params }
            override fun setUserProperty(name: String, value: String?) {}
        }
    }

    @After
    fun dropRecorder() {
        // Drops the recorder so code after this test no longer appends to this instance's list.
        AnalyticsProvider.service = null
    }

    /** Opening the settings tab sends its screen event to Firebase Analytics. */
    @Test
    fun openingSettingsSendsItsScreenEvent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId navigates as a tap would. Idling the looper lets the navigation
        // and its screen event run.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        ShadowLooper.idleMainLooper()

        assertTrue("SCREEN_SETTINGS" in sent.map { it.first })
    }

    /** Goals go out once, when reached (first transcription, ten hours); prompt events carry their id; debug builds only log. */
    @Test
    fun eventsAndGoalsFollowTheirRules() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // A total of 120 transcribed seconds sends REQUEST_TRANSCRIPTION_FIRST_TIME on the first
        // run. The second run adds nothing, which shows that a goal goes out only once.
        prefs.edit().putLong("com.appgen.sessionmanager.transcriptions_seconds_total", 120).commit()
        runBlocking { TranscriptionAnalyticsJob().run() }
        runBlocking { TranscriptionAnalyticsJob().run() }
        assertEquals(listOf("REQUEST_TRANSCRIPTION_FIRST_TIME"), sent.map { it.first })

        // 36_000 seconds is exactly 10 hours, so this run reaches the ten-hour goal and its event
        // is the last one sent.
        prefs.edit().putLong("com.appgen.sessionmanager.transcriptions_seconds_total", 36_000).commit()
        runBlocking { TranscriptionAnalyticsJob().run() }
        assertEquals("REACHED_TRANSCRIPTION_10_HOURS", sent.last().first)

        // The prompt id passed here must come back as the PROMPT_ID string parameter of the event.
        AnalyticsTracker.logEvent(AnalyticsEvent.REQUEST_SUMMARIZE, "k-summary")
        assertEquals("REQUEST_SUMMARIZE" to "k-summary", sent.last().let { it.first to it.second!!.getString("PROMPT_ID") })

        sent.clear()
        // With the flag set, neither the event nor the goal reaches sent, even though track still
        // returns true.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AnalyticsTracker.logEvent(AnalyticsEvent.PAYWALL, null)
        assertTrue(GoalTracker.track(AnalyticsGoal.REQUEST_SUMMARIZE_FIRST_TIME, 1, 1))
        assertEquals(emptyList<String>(), sent.map { it.first })
    }

    /** Remote Config answers each key the app reads from its defaults; a changed default switches the AI backends. */
    @Test
    fun remoteConfigDefaultsAnswerAndDecide() {
        val config = RemoteConfigInstance.getInstance().handler
        // Every default key must report VALUE_SOURCE_DEFAULT, so no fetched value is in play. The
        // key is the assertion message, so a failure names it.
        for (key in RemoteConfigInstance.DEFAULTS.keys) {
            assertEquals(key, FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT, config.getValue(key).source)
        }
        assertEquals("appgen", config.getValue("transcribe_service").asString())

        // setDefaultsAsync applies later, so the test polls until the new default is read.
        // refresh() then makes the data source read the changed services.
        config.setDefaultsAsync(RemoteConfigInstance.DEFAULTS + mapOf("transcribe_service" to "groq", "summarize_service" to "groq"))
        waitFor { config.getValue("transcribe_service").asString() == "groq" }
        app.aiDataSource.refresh()

        assertEquals("Groq", app.aiDataSource.modelName())
        assertEquals("Groq", app.aiDataSource.backendName())
    }
}
