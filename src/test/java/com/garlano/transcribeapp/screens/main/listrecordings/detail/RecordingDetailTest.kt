package com.garlano.transcribeapp.screens.main.listrecordings.detail

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecordingDetailTest {
    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** J13: opening a transcribed recording shows its title, duration and transcript. */
    @Test
    fun detailShowsTitleDurationAndTranscript() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = AppDatabase.getInstance(main)
        val id = runBlocking {
            val id = db.recordingDao().insert(AudioRecording(0, "u1", "meeting.m4a", 1, 65_000, "en", null)).toInt()
            db.searchDao().insertTranscription(AiTranscription(0, id, "en", "Weekly meeting", "We ship on Friday."))
            id
        }
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        host.navController.navigate(R.id.action_global_transcriptionFragment, bundleOf("recordingId" to id))
        ShadowLooper.idleMainLooper()
        val fragment = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
        val binding = fragment.binding!!
        waitFor { binding.titleText.text.isNotEmpty() && binding.root.findViewById<TextView>(R.id.content_text)?.text?.isNotEmpty() == true }

        assertEquals("Weekly meeting", binding.titleText.text.toString())
        assertEquals("01:05", binding.durationText.text.toString())
        assertEquals(View.VISIBLE, binding.viewPager.visibility)
        assertEquals("We ship on Friday.", binding.root.findViewById<TextView>(R.id.content_text).text.toString())
    }
}
