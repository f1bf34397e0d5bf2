package com.garlano.transcribeapp.screens.main.newrecording.recordaudio

import android.os.Looper
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.audio.transcription.AudioRecording
import app.purchases.PurchaseManager
import app.recordaudio.ActionRecordAudioFragmentToProcessRecordedAudioFragment
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.newrecording.NewRecordingFragment
import com.garlano.transcribeapp.waitFor
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.garlano.transcribeapp.AiServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProcessRecordedAudioTest {
    @get:Rule
    val ai = AiServerRule()

    @After
    fun resetProgress() {
        // The transcription charged the plan's minutes.
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
    }

    private lateinit var main: MainActivity
    private lateinit var nav: NavController

    /** Opens the record screen from the new-recording screen, then the processing dialog by the action its stop takes. */
    private fun openProcessing(uuid: String): ProcessRecordedAudioFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        nav = host.navController
        (host.childFragmentManager.primaryNavigationFragment as NewRecordingFragment).binding!!.recordBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.recordAudioFragment, nav.currentDestination?.id)
        nav.navigate(ActionRecordAudioFragmentToProcessRecordedAudioFragment(uuid))
        // Shown before the main looper hands on what the IO work posted, which can close it at once.
        host.childFragmentManager.executePendingTransactions()
        val shown = host.childFragmentManager.fragments.filterIsInstance<ProcessRecordedAudioFragment>()
        assertEquals("${nav.currentDestination} ${ShadowToast.getTextOfLatestToast()}", 1, shown.size)
        return shown.single()
    }

    /** The dialog the stop opens shows its progress, transcribes the saved recording and opens its detail. */
    @Test
    fun recordedFileEndsTranscribedInTheDetailScreen() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = AppDatabase.getInstance(main)
        val uuid = "0b5e2c1a-rec"
        File(main.filesDir, "audio-files/$uuid").mkdirs()
        File(main.filesDir, "audio-files/$uuid/$uuid.m4a").writeBytes(ByteArray(2048))
        val id = runBlocking { db.recordingDao().insert(AudioRecording(0, uuid, "$uuid.m4a", 1, 120_000, "en", null)) }
        val dialog = openProcessing(uuid)
        val view = dialog.requireView()
        assertEquals(main.getString(R.string.processing_audio), view.findViewById<TextView>(R.id.text_main).text.toString())
        val percents = mutableListOf<String>()
        waitFor {
            dialog.binding?.let { percents += view.findViewById<TextView>(R.id.text_progress_bottom).text.toString() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            nav.currentDestination?.id == R.id.transcriptionFragment
        }
        // The progress starts at 0% and only rises; how far it gets depends on how fast the server answers.
        val shown = percents.distinct().map { it.removeSuffix("%").toInt() }
        assertEquals(0, shown.first())
        assertEquals(shown.sorted(), shown)
        assertEquals(R.id.transcriptionFragment, nav.currentDestination?.id)
        assertEquals(id.toInt(), nav.currentBackStackEntry!!.arguments!!.getInt("recordingId"))
        val transcription = runBlocking { db.searchDao().getTranscription(id.toInt()) }!!
        assertEquals("Recording $uuid.m4a: 2048 bytes, unknown duration, language en.", transcription.transcriptionFullText)
        assertTrue(transcription.transcriptionTitle.isNotBlank() && transcription.transcriptionTitle != "$uuid.m4a")
        assertEquals(main.getString(R.string.audio_processing_finished), ShadowToast.getTextOfLatestToast())
    }

    /** A recording that is not stored closes the dialog with the "not available" message and goes on to import. */
    @Test
    fun unknownRecordingClosesAsUnavailable() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openProcessing("no-such-recording")
        waitFor { nav.currentDestination?.id != R.id.processRecordingFragment }
        assertEquals(main.getString(2132017219), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.importAudioFragment, nav.currentDestination?.id)
    }
}
