package app.ads

import com.garlano.transcribeapp.AiServerRule
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.waitFor
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PromptTabTest {
    @get:Rule
    val ai = AiServerRule(mapOf("k-summary" to "Summary Overview"))
    private val server get() = ai.server

    /** Opens the detail of a transcribed recording (with a [stored] prompt result, if any) and its first prompt tab. */
    private fun openPromptTab(stored: String?): Pair<Int, TextView> {
        val (_, id, detail) = openTranscribedDetail(stored)
        val tabs = detail.binding!!.tabLayout
        assertEquals("Summary Overview", tabs.getTabAt(1)!!.text.toString())

        tabs.getTabAt(1)!!.select()
        var result: TextView? = null
        waitFor {
            val tab = detail.childFragmentManager.fragments.filterIsInstance<TranscriptFragment>().firstOrNull()
            result = tab?.binding?.transcriptText
            result?.text?.isNotEmpty() == true
        }
        return id to result!!
    }

    /** The prompt tab of a transcribed recording runs the prompt through the AI backend, shows and stores the text. */
    @Test
    fun promptTabShowsAndStoresTheGeneratedText() {
        val (id, result) = openPromptTab(null)

        assertEquals("Summary Overview: We ship on Friday.", result.text.toString())
        assertEquals("Summary Overview: We ship on Friday.", runBlocking { AppDatabase.instance!!.searchDao().getDerived(id, "Summary Overview") }!!.content)
        assertEquals(1, server.callCount("/api/llm-run-sync"))
    }

    /** Cache rule: a stored result for the prompt is shown without a new request. */
    @Test
    fun storedResultIsShownWithoutARequest() {
        val (_, result) = openPromptTab("Stored summary.")

        assertEquals("Stored summary.", result.text.toString())
        assertEquals(0, server.callCount("/api/llm-run-sync"))
    }
}

/**
 * Starts MainActivity, stores a transcribed recording (with a [stored] prompt result, if any) and opens its detail the way
 * the list does, once its prompt tabs are there.
 */
internal fun openTranscribedDetail(stored: String?): Triple<MainActivity, Int, RecordingDetailFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val db = AppDatabase.getInstance(main)
    val id = runBlocking {
        val id = db.recordingDao().insert(AudioRecording(0, "u1", "meeting.m4a", 1, 65_000, "en", null)).toInt()
        db.searchDao().insertTranscription(AiTranscription(0, id, "en", "Weekly meeting", "We ship on Friday. Anna tests."))
        if (stored != null) db.searchDao().insertDerived(AiDerivedTranscription(0, id, "en", "Summary Overview", stored))
        id
    }
    val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
    host.navController.navigate(R.id.action_global_transcriptionFragment, bundleOf("recordingId" to id))
    ShadowLooper.idleMainLooper()
    val detail = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
    waitFor { detail.binding!!.tabLayout.tabCount > 1 }
    return Triple(main, id, detail)
}
