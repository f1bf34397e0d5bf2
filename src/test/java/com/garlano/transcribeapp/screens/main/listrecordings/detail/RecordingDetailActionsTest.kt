/*
 * Robolectric tests for the recording detail screen's actions: rename, favourite, share, playback
 * and transcription. Every test first calls openDetail, which sets main and db. openDetail writes
 * a 30-second silent WAV file and a recording row, plus a transcription row when a transcript is
 * given. It then navigates to the detail destination with the row id and waits for the title. Each
 * test clicks views through the fragment's binding and polls with waitFor until the view model,
 * the views or the database reflect the action. The AI server rule answers the transcribe calls
 * and can be told to fail one.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail

import com.garlano.transcribeapp.AiServerRule
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import app.edittitle.EditTitleFragment
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordingDetailActionsTest {
    /**
     * Rule whose server the transcription tests use: failNext makes the next call to a path fail,
     * and callCount reports how many calls a path received.
     */
    @get:Rule
    val ai = AiServerRule()
    private val server get() = ai.server
    /**
     * Assigned in openDetail, so main and db can be read only after a test has called it.
     */
    private lateinit var main: MainActivity
    private lateinit var db: AppDatabase

    /** Stores a recording with 30 s of WAV audio (and the [transcript], if any) and opens its detail as the list does. */
    private fun openDetail(transcript: String?): Pair<Int, RecordingDetailFragment> {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        db = AppDatabase.getInstance(main)
        // 480000 bytes of 16-bit mono PCM at 8000 Hz; at a byte rate of 16000 that is 30 s. With
        // the 44-byte RIFF/WAVE header in front, the file is 480044 bytes long.
        val data = 16000 * 30
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + data)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2)
            .putShort(16).put("data".toByteArray()).putInt(data)
        // The path audio-files/u1/meeting.wav matches the "u1" folder and "meeting.wav" file name
        // of the row inserted next.
        File(main.filesDir, "audio-files/u1/meeting.wav").apply { parentFile!!.mkdirs(); writeBytes(header.array() + ByteArray(data)) }
        val id = runBlocking {
            // The returned row id is the one the detail screen is opened with and the one the
            // assertions look up.
            val id = db.recordingDao().insert(AudioRecording(0, "u1", "meeting.wav", 1, 30_000, "en", null)).toInt()
            // With a null transcript no transcription row is stored, which is the state in which
            // the detail offers its transcribe button.
            if (transcript != null) db.searchDao().insertTranscription(AiTranscription(0, id, "en", "Weekly meeting", transcript))
            id
        }
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        host.navController.navigate(R.id.action_global_transcriptionFragment, bundleOf("recordingId" to id))
        // Runs the main-thread work that the navigation queued, so the detail fragment exists
        // before it is looked up.
        ShadowLooper.idleMainLooper()
        val fragment = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
        // The title loads asynchronously; a non-empty title is taken as the sign that the
        // recording has been read.
        waitFor { fragment.binding!!.titleText.text.isNotEmpty() }
        return id to fragment
    }

    /** The rename dialog stores the new title and the detail shows it. */
    @Test
    fun renameStoresAndShowsTheNewTitle() {
        val (id, fragment) = openDetail("We ship on Friday.")
        fragment.binding!!.optionsButton.performClick()
        ShadowLooper.idleMainLooper()
        // The options button shows the EditTitleFragment dialog as a child of the detail fragment
        // under this tag.
        val dialog = fragment.childFragmentManager.findFragmentByTag("EditTitleFragment") as EditTitleFragment
        // The input has surrounding spaces, but both assertions below expect "Release plan"
        // without them, on screen and in storage.
        dialog.binding!!.titleInput.setText("  Release plan ")
        dialog.binding!!.saveButton.performClick()

        waitFor { fragment.binding!!.titleText.text.toString() == "Release plan" }
        assertEquals("Release plan", fragment.binding!!.titleText.text.toString())
        // The new title is read back from the transcription row, not from the recording row.
        assertEquals("Release plan", runBlocking { db.searchDao().getTranscription(id) }!!.transcriptionTitle)
    }

    /** The favourite button marks the recording a favourite and a second tap unmarks it. */
    @Test
    fun favouriteButtonTogglesTheStoredFlag() {
        val (id, fragment) = openDetail("We ship on Friday.")
        val button = fragment.binding!!.actions.favoriteButton
        val flags = fragment.viewModel.stateObservable
        // Waits for the first state, so the first click toggles a flag that has already loaded.
        waitFor { flags.value != null }

        button.performClick()
        waitFor { flags.value?.isFavorite == true }
        assertTrue(button.isChecked)
        assertTrue(runBlocking { db.folderDao().isFavorite(id) })

        button.performClick()
        waitFor { flags.value?.isFavorite == false }
        assertFalse(button.isChecked)
        assertFalse(runBlocking { db.folderDao().isFavorite(id) })
    }

    /** Share offers the recording's audio file through a chooser, as a content URI of the app's FileProvider. */
    @Test
    fun shareOffersTheAudioThroughAChooser() {
        val (_, fragment) = openDetail("We ship on Friday.")
        val share = fragment.binding!!.playerView.findViewById<View>(R.id.player_share)
        // The share control sits inside the player view and is clicked only once it is enabled.
        waitFor { share.isEnabled }
        share.performClick()

        // Robolectric records the started activity instead of launching it; the chooser carries
        // the actual ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The content URI combines the provider authority with the audio/u1/meeting.wav path of
        // the file written by openDetail.
        assertEquals("content://com.garlano.transcribeapp.provider/audio/u1/meeting.wav", uri.toString())
    }

    /** Play starts the recording's player and the seek buttons move it 10 s forward and back. */
    @Test
    fun playAndSeekButtonsDriveThePlayer() {
        val (_, fragment) = openDetail("We ship on Friday.")
        val controls = fragment.binding!!.playerView
        // The player is attached to the view asynchronously, so fragment.player is read only after
        // that.
        waitFor { controls.player != null }
        val player = fragment.player
        // The player reads the recording's file (30 s); decoding it for real does not run under Robolectric.
        waitFor { player.duration == 30_000L }
        assertEquals(30_000L, player.duration)

        controls.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause).performClick()
        assertTrue(player.playWhenReady)
        val start = player.currentPosition
        controls.findViewById<View>(R.id.player_forward).performClick()
        // Forward moves the position by exactly 10_000 ms, and rewind takes it back by the same
        // amount to start.
        assertEquals(start + 10_000, player.currentPosition)
        controls.findViewById<View>(R.id.player_rewind).performClick()
        assertEquals(start, player.currentPosition)
    }

    /** An untranscribed recording offers "transcribe", which fills and stores its transcript through the AI backend. */
    @Test
    fun transcribeFillsTheTranscriptOfAnUntranscribedRecording() {
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT // a new install's free quota
        val (id, fragment) = openDetail(null)
        val binding = fragment.binding!!
        // Without a transcription row, both the empty-state text and its transcribe button are
        // shown.
        waitFor { binding.emptyTranscriptButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.emptyTranscriptText.visibility)

        binding.emptyTranscriptButton.performClick()
        // The expected text reports the file's 480044 bytes (a 44-byte header plus 480000 data
        // bytes) and its 30 s length.
        val transcript = "Recording meeting.wav: 480044 bytes, 30.0 seconds, language en."
        // Allows up to 10_000 ms, because the request goes to the AI server and its reply is then
        // stored and shown.
        waitFor(10_000) { binding.root.findViewById<TextView>(R.id.content_text)?.text?.toString() == transcript }
        assertEquals(transcript, binding.root.findViewById<TextView>(R.id.content_text).text.toString())
        assertEquals(transcript, runBlocking { db.searchDao().getTranscription(id) }!!.transcriptionFullText)
    }

    /** Error path: a transcription the AI backend refuses is reported, stores and charges nothing, and leaves the transcribe offer. */
    @Test
    fun aRefusedTranscriptionIsReportedAndTheOfferStays() {
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
        // Set before the screen opens, so the first call to this path, made by the transcribe
        // click, fails.
        server.failNext("/api/transcribe-run-sync")
        val (id, fragment) = openDetail(null)
        val binding = fragment.binding!!
        waitFor { binding.emptyTranscriptButton.visibility == View.VISIBLE }

        binding.emptyTranscriptButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.detail_transcription_failed), ShadowToast.getTextOfLatestToast())
        waitFor { binding.emptyTranscriptButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.emptyTranscriptButton.visibility)
        assertEquals(null, runBlocking { db.searchDao().getTranscription(id) })
        // A count of one shows that exactly one request reached the server and none followed the
        // failure.
        assertEquals(1, server.callCount("/api/transcribe-run-sync"))
        assertEquals(0, PurchaseManager.progress.consumedTranscriptionSeconds) // nothing charged to the quota
    }
}
