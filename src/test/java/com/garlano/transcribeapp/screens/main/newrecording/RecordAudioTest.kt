/*
 * Robolectric tests of recording audio through RecordingService, and of the plan's time limit.
 * startRecording grants the microphone and notification permissions and routes the service intent
 * to the service built here, so the activity binds to it. It then opens the record screen from the
 * new-recording screen and taps record. MicrophoneShadow supplies the input level and the output
 * file. Tests advance the main looper with idle, and they sleep in real time where the service
 * works on other threads. leave sets the consumed seconds so that a chosen number remains, and
 * resetProgress restores the default after each test.
 */
package com.garlano.transcribeapp.screens.main.newrecording

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import com.garlano.transcribeapp.services.recording.RecordingService
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.garlano.transcribeapp.AiServerRule
import com.garlano.transcribeapp.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recording.RecordingState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MicrophoneShadow::class])
class RecordAudioTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The processing dialog that stop opens sends the file to the AI stand-in, not to the internet. */
    @get:Rule
    val ai = AiServerRule()

    @After
    fun resetProgress() {
        // PurchaseManager.progress outlives a single test, so a limit set by leave must not carry
        // over into the next one.
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
    }

    /** Uses up the plan's minutes but [secondsLeft]. */
    private fun leave(secondsLeft: Int) {
        // For a plan of 10 minutes, leave(30) stores 600 − 30 = 570 consumed seconds.
        val used = PurchaseManager.selectCurrentPlan().monthlyMinutes * 60 - secondsLeft
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT.copy(consumedTranscriptionSeconds = used)
    }

    /**
     * Moves the main looper's clock forward by millis and runs the tasks that fall due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Created once per test instance; bindService later returns this same object, and the tests
     * inspect it.
     */
    private val service = Robolectric.buildService(RecordingService::class.java).create().get()
    private lateinit var main: MainActivity
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment

    /** Opens the record screen from the new-recording screen and taps record. */
    private fun startRecording(): RecordAudioFragment {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, RecordingService::class.java)
        // Makes binding to RecordingService return this service's binder to the activity.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, RecordingService::class.java), service.onBind(intent))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (host.childFragmentManager.primaryNavigationFragment as NewRecordingFragment).binding!!.recordBtn.performClick()
        idle(100)
        // The record button must have navigated to the record screen before that screen is used.
        assertEquals(R.id.recordAudioFragment, host.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment as RecordAudioFragment
        screen.binding!!.recordButton.performClick()
        // One second of looper time lets the recording start before the test inspects it.
        idle(1000)
        return screen
    }

    /** Record from the new-recording screen, pause and resume, stop: a row and its file, then processing. */
    @Test
    fun recordPauseStopSavesTheRecording() {
        val screen = startRecording()
        val nav = host.navController
        assertEquals(10000, shadowOf(service).lastForegroundNotificationId)
        assertEquals(RecordingState.RECORDING, screen.recordingState)
        // Both real time and looper time pass one second before the timer is read as 00:01.
        Thread.sleep(1200)
        idle(1100)
        assertEquals("00:01", screen.binding!!.timerText.text.toString())
        assertTrue(screen.binding!!.audioRecordView.g.any { it > 0f })

        screen.binding!!.pauseButton.performClick()
        assertEquals(RecordingState.PAUSED, screen.recordingState)
        screen.binding!!.recordButton.performClick()
        assertEquals(RecordingState.RECORDING, screen.recordingState)
        val shown = mutableListOf<Int>()
        // Collects every destination as it is shown, because processing may already have moved on
        // to the detail screen by the time the loop checks.
        nav.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        screen.binding!!.stopButton.performClick()
        // Up to 50 rounds of 50 ms, about 2.5 s, for stop to save the file and open processing.
        for (i in 0 until 50) { if (R.id.processRecordingFragment in shown) break; Thread.sleep(50); idle(50) }
        assertTrue(R.id.processRecordingFragment in shown)

        val uuid = screen.recordingId
        val row = runBlocking { AppDatabase.getInstance(app).recordingDao().findByUuid(uuid) }!!
        // The file that MicrophoneShadow writes on stop is expected at
        // audio-files/<uuid>/<uuid>.m4a.
        assertTrue(File(app.filesDir, "audio-files/$uuid/${row.audioFilename}").isFile)
        assertEquals("$uuid.m4a", row.audioFilename)
        // Processing posts back from the AI stand-in's thread: let it end here, not in the next test's start.
        for (i in 0 until 100) { if (nav.currentDestination?.id == R.id.transcriptionFragment) break; Thread.sleep(50); idle(50) }
        assertEquals(R.id.transcriptionFragment, nav.currentDestination?.id)
    }

    /** Switching tab right after Stop, before the save posts back, leaves the new tab in place; the recording is listed. */
    @Test
    fun switchingTabRightAfterStopKeepsTheRecordingListed() {
        val screen = startRecording()
        screen.binding!!.stopButton.performClick()
        // Waits up to 5 s of real time without running the main looper, so the save's callback to
        // the main thread is still queued when the tab changes.
        for (i in 0 until 100) { if (service.savedRecording.value != null) break; Thread.sleep(50) }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
        idle(1000)
        assertEquals(R.id.nav_recordings, host.navController.currentDestination?.id)
        val rows = main.findViewById<View>(R.id.recordings_view_pager).findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out by hand on each poll, so that its rows exist to be counted.
        waitFor { rows.measure(0, 0); rows.layout(0, 0, 1000, 2000); rows.childCount > 0 }
        // The new recording is the first row, titled by its file name, <uuid>.m4a.
        assertEquals("${screen.recordingId}.m4a", rows.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /** Under a whole minute left counts as none: the record panel goes and the limit message shows. */
    @Test
    fun noMinuteLeftHidesTheRecordPanel() {
        // Thirty seconds is less than one whole minute.
        leave(30)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val binding = (host.childFragmentManager.primaryNavigationFragment as NewRecordingFragment).binding!!
        assertEquals(View.GONE, binding.recordPanel.visibility)
        assertEquals(main.getString(R.string.recording_limit_reached_plan), binding.limitReachTv.text.toString())
    }

    /** The timer stops and saves the recording when the plan's remaining time is used up. */
    @Test
    fun timerStopsTheRecordingAtThePlanLimit() {
        leave(1)
        // Started on the service directly, without the UI; with 1 s left, only the timer can end
        // it.
        runBlocking { service.startRecording("limit", File(app.filesDir, "audio-files/limit/limit")) }
        // Up to 200 rounds of 50 ms, about 10 s, until the service publishes the saved recording.
        for (i in 0 until 200) { if (service.savedRecording.value != null) break; Thread.sleep(50); idle(50) }
        assertEquals("limit", service.savedRecording.value?.recording?.folderUuid)
        // The elapsed time stops at 1000 ms, the one second that was left.
        assertEquals(1000L, service.elapsedTime)
    }
}
