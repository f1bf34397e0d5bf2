/*
 * Robolectric tests of the first prompt tab of a recording detail, driven against the mocked AI
 * server of AiServerRule. Both tests go through openPromptTab, which opens the detail with
 * openTranscribedDetail, selects the tab and waits for its TranscriptFragment. One test makes the
 * first prompt request fail and checks the error, the retry, the shown text and the stored result.
 * The other starts from a stored result and checks that the prompts button shares it.
 * openPromptTab keeps the started activity in main, so it must run before the share test reads the
 * activity's started intents.
 */
package app.ads

import com.garlano.transcribeapp.AiServerRule
import android.content.Intent
import android.view.View
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PromptRetryShareTest {
    /**
     * The rule maps the prompt id "k-summary" to "Summary Overview", which is the title that the
     * results are stored and looked up under.
     */
    @get:Rule
    val ai = AiServerRule(mapOf("k-summary" to "Summary Overview"))
    private val server get() = ai.server
    /**
     * Set only by openPromptTab. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** Opens the detail of a transcribed recording (with a [stored] prompt result, if any) on its first prompt tab. */
    private fun openPromptTab(stored: String?): Triple<Int, RecordingDetailFragment, TranscriptFragment> {
        val (started, id, detail) = openTranscribedDetail(stored)
        main = started
        // Tab 1 is the first prompt tab, the one titled "Summary Overview" in PromptTabTest.
        detail.binding!!.tabLayout.getTabAt(1)!!.select()
        var tab: TranscriptFragment? = null
        // The TranscriptFragment child exists only once the tab is selected, and its binding only
        // once its view is made, so both are polled.
        waitFor { tab = detail.childFragmentManager.fragments.filterIsInstance<TranscriptFragment>().firstOrNull(); tab?.binding != null }
        return Triple(id, detail, tab!!)
    }

    /** A prompt run the AI backend refuses shows the error with retry; retry runs it again, shows and stores the text. */
    @Test
    fun failedPromptShowsTheErrorAndRetrySucceeds() {
        // Only the next request to this path fails. The expected error text below carries the 503
        // answer the server gives for it.
        server.failNext("/api/llm-run-sync")
        val (id, _, tab) = openPromptTab(null)
        val binding = tab.binding!!
        waitFor { binding.retryButton.visibility == View.VISIBLE }
        assertEquals("ERROR: AI service error 503: Service busy, try again", binding.errorText.text.toString())
        assertEquals(View.GONE, binding.transcriptText.visibility)

        // Retry sends a second request, so the count below is 2: the failed request and the one
        // that succeeds.
        binding.retryButton.performClick()
        waitFor { binding.transcriptText.text.isNotEmpty() }
        assertEquals("Summary Overview: We ship on Friday.", binding.transcriptText.text.toString())
        assertEquals(View.GONE, binding.errorText.visibility)
        assertEquals(View.GONE, binding.retryButton.visibility)
        assertEquals(2, server.callCount("/api/llm-run-sync"))
        // The result is stored under the recording id and the prompt title. getDerived gives null
        // when nothing is stored, and the !! then fails the test.
        assertEquals("Summary Overview: We ship on Friday.", runBlocking { AppDatabase.instance!!.searchDao().getDerived(id, "Summary Overview") }!!.content)
    }

    /** The detail's prompts button shares the shown prompt result as text. */
    @Test
    fun promptsButtonSharesTheResultText() {
        // With a stored result, the tab shows it without a new request, as PromptTabTest checks.
        val (_, detail, tab) = openPromptTab("Stored summary.")
        waitFor { tab.binding!!.transcriptText.text.isNotEmpty() }

        detail.binding!!.actions.promptButton.performClick()
        // Runs the click's posted work, so the chooser has been started before it is read.
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Stored summary.", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
