package com.garlano.transcribeapp.screens.main.newrecording

import aiserver.AiStandInServer
import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import com.garlano.transcribeapp.services.recording.RecordingService
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.transcribe.prompts.AI_SERVER_PROPERTY
import recording.RecordingState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MicrophoneShadow::class])
class RecordAudioTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private val server = AiStandInServer(emptyMap())

    /** The processing dialog that stop opens sends the file to the AI stand-in, not to the internet. */
    @Before
    fun startServer() {
        System.setProperty(AI_SERVER_PROPERTY, server.start().url)
    }

    @After
    fun stopServer() {
        System.clearProperty(AI_SERVER_PROPERTY)
        server.stop()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** J4: record from the new-recording screen, pause and resume, stop: a row and its file, then processing. */
    @Test
    fun recordPauseStopSavesTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(RecordingService::class.java).create().get()
        val intent = Intent(app, RecordingService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, RecordingService::class.java), service.onBind(intent))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val nav = host.navController
        val newRecording = host.childFragmentManager.primaryNavigationFragment as NewRecordingFragment
        newRecording.binding!!.recordBtn.performClick()
        idle(100)
        assertEquals(R.id.recordAudioFragment, nav.currentDestination?.id)

        val screen = host.childFragmentManager.primaryNavigationFragment as RecordAudioFragment
        screen.binding!!.recordButton.performClick()
        idle(1000)
        assertEquals(10000, shadowOf(service).lastForegroundNotificationId)
        assertEquals(RecordingState.RECORDING, screen.recordingState)
        Thread.sleep(1200)
        idle(1100)
        assertEquals("00:01", screen.binding!!.timerText.text.toString())
        assertTrue(screen.binding!!.audioRecordView.g.any { it > 0f })

        screen.binding!!.pauseButton.performClick()
        assertEquals(RecordingState.PAUSED, screen.recordingState)
        screen.binding!!.recordButton.performClick()
        assertEquals(RecordingState.RECORDING, screen.recordingState)
        screen.binding!!.stopButton.performClick()
        for (i in 0 until 50) { if (nav.currentDestination?.id == R.id.processRecordingFragment) break; Thread.sleep(50); idle(50) }
        assertEquals(R.id.processRecordingFragment, nav.currentDestination?.id)

        val uuid = screen.recordingId
        val row = runBlocking { AppDatabase.getInstance(app).recordingDao().findByUuid(uuid) }!!
        assertTrue(File(app.filesDir, "audio-files/$uuid/${row.audioFilename}").isFile)
        assertEquals("$uuid.m4a", row.audioFilename)
    }
}
