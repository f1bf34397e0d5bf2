/*
 * Robolectric tests of the recording detail screen's display and its delete flow. openDetail
 * starts MainActivity and stores a 65-second recording with a transcription. It then navigates to
 * the detail destination with the row id and waits for the title. It also sets host and db, which
 * the delete test reads afterwards to check navigation and the stored row.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.DeleteConfirmationDialog
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.waitFor
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecordingDetailTest {
    /**
     * Assigned in openDetail and read afterwards to see where navigation has gone.
     */
    private lateinit var host: NavHostFragment
    private lateinit var db: AppDatabase

    /** Starts MainActivity, stores a transcribed recording and opens its detail the way the list does. */
    private fun openDetail(): Pair<Int, RecordingDetailFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        db = AppDatabase.getInstance(main)
        val id = runBlocking {
            val id = db.recordingDao().insert(AudioRecording(0, "u1", "meeting.m4a", 1, 65_000, "en", null)).toInt()
            db.searchDao().insertTranscription(AiTranscription(0, id, "en", "Weekly meeting", "We ship on Friday."))
            id
        }
        host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        host.navController.navigate(R.id.action_global_transcriptionFragment, bundleOf("recordingId" to id))
        ShadowLooper.idleMainLooper()
        val fragment = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
        waitFor { fragment.binding!!.titleText.text.isNotEmpty() }
        return id to fragment
    }

    /** Opening a transcribed recording shows its title, duration and transcript. */
    @Test
    fun detailShowsTitleDurationAndTranscript() {
        val binding = openDetail().second.binding!!
        // The transcript is shown in a page of the view pager, so it is found by id under the root
        // and may not exist at first.
        waitFor { binding.root.findViewById<TextView>(R.id.content_text)?.text?.isNotEmpty() == true }

        assertEquals("Weekly meeting", binding.titleText.text.toString())
        // 65_000 ms is 1 minute 5 seconds, shown as 01:05.
        assertEquals("01:05", binding.durationText.text.toString())
        assertEquals(View.VISIBLE, binding.viewPager.visibility)
        assertEquals("We ship on Friday.", binding.root.findViewById<TextView>(R.id.content_text).text.toString())
    }

    /** Delete asks first; a tap beside the buttons or cancel keeps the recording, confirm removes its row and returns to the list. */
    @Test
    fun deleteAsksThenRemovesTheRecording() {
        val (id, fragment) = openDetail()
        // single() fails unless exactly one DeleteConfirmationDialog is attached, so each answer
        // must have dismissed the dialog opened before it.
        fun answerDeleteDialog(tap: (DeleteConfirmationDialog) -> View) {
            fragment.binding!!.actions.deleteButton.performClick()
            ShadowLooper.idleMainLooper()
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DeleteConfirmationDialog>().single()
            tap(dialog).performClick()
            ShadowLooper.idleMainLooper()
        }

        answerDeleteDialog { it.requireView() } // a tap beside the buttons
        assertNotNull(runBlocking { db.recordingDao().getRecordingById(id.toLong()) })
        // The view ids are used as they stand; after this answer, too, the recording row must
        // still exist.
        answerDeleteDialog { it.dialog!!.findViewById(2131361973) }
        assertNotNull(runBlocking { db.recordingDao().getRecordingById(id.toLong()) })

        // This answer deletes the recording: the screen leaves the detail destination for the
        // new-recording one, and the row is gone.
        answerDeleteDialog { it.dialog!!.findViewById(2131361975) }
        waitFor { host.navController.currentDestination?.id != R.id.transcriptionFragment }
        assertEquals(R.id.newRecordingFragment, host.navController.currentDestination?.id)
        assertNull(runBlocking { db.recordingDao().getRecordingById(id.toLong()) })
    }
}
