package com.garlano.transcribeapp.screens.main

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingHolder
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.RemoteConfigStandIn
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateDialogTest {
    companion object {
        /** The Remote Config answer of this test's start: Groq for the AI calls, billing blocked. */
        @BeforeClass
        @JvmStatic
        fun answerRemoteConfig() {
            val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
            values.writeText("""{"transcribe_service":"groq","summarize_service":"groq","billing_blocked":true}""")
            System.setProperty(RemoteConfigStandIn.VALUES_PROPERTY, values.path)
        }
    }

    @After
    fun forgetAnswer() {
        System.clearProperty(RemoteConfigStandIn.VALUES_PROPERTY)
        RemoteConfigStandIn.forget()
        BillingHolder.refreshState()
    }

    /**
     * The start activates the stored Remote Config answer; its success step puts the chosen AI
     * backends in the preferences every AI call reads, and with billing blocked each start of the main screen
     * shows the force-update dialog.
     */
    @Test
    fun remoteAnswerAtStartChoosesGroqAndBlockedBillingShowsTheForceUpdateDialog() {
        val app = ApplicationProvider.getApplicationContext<TranscribeApp>()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        waitFor { prefs.getString(app.getString(R.string.pref_key_summarize_service), null) == "groq" }
        assertEquals("groq", prefs.getString(app.getString(R.string.pref_key_transcribe_service), null))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        val first = fragments.findFragmentByTag("TAG_FORCE_UPDATE") as androidx.fragment.app.DialogFragment
        first.dismissNow()
        controller.pause().stop().start()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragments.findFragmentByTag("TAG_FORCE_UPDATE"))
    }
}
