/*
 * Robolectric tests of the settings screen. One test picks a microphone and a transcription
 * language through the list preferences, then checks that a recording started afterwards carries
 * both. The other test clicks the support row and looks for the dialog. PreferredInputShadow
 * replaces MediaRecorder in both tests: it keeps the device passed to setPreferredDevice in a
 * companion field and writes 1024 bytes to the output file on stop. openSettings must run first in
 * each test, because it builds MainActivity, switches the bottom navigation to settings and sets
 * main, which the tests then use to read resource strings.
 */
package settings

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.test.core.app.ApplicationProvider
import app.support.SupportDialog
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.services.recording.RecordingService
import com.garlano.transcribeapp.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaRecorder

/** The recorder of this test: remembers the input it was told to prefer and leaves a short file on stop. */
@Implements(MediaRecorder::class)
class PreferredInputShadow : ShadowMediaRecorder() {
    @Implementation
    protected fun setPreferredDevice(device: AudioDeviceInfo?): Boolean {
        // The device goes into the companion field so the test can read it without reaching the
        // recorder instance that the service creates.
        preferred = device
        return true
    }

    @Implementation
    override fun stop() {
        super.stop()
        // After the base stop, 1024 zero bytes are left at the output path, so any code that reads
        // the file after stop finds a non-empty file.
        File(outputPath).writeBytes(ByteArray(1024))
    }

    companion object {
        var preferred: AudioDeviceInfo? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PreferredInputShadow::class])
class SettingsChoicesTest {
    private lateinit var main: MainActivity

    private fun openSettings(): SettingsFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item id drives navigation to the settings destination; idling the main
        // looper next lets the fragment transaction run before the lookup.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settingsFragment
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // The settings fragment sits two levels down, among the children of the nav host's primary
        // fragment; single() fails the test unless there is exactly one.
        return host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    private fun ListPreference.choose(value: String) {
        // This mirrors a user pick: the value is stored only when the change listener accepts it,
        // so the fragment's listener logic runs and can veto the change.
        if (callChangeListener(value)) this.value = value
    }

    /** The language and the microphone chosen in the settings are those of the next recording. */
    @Test
    fun chosenLanguageAndMicrophoneReachTheNextRecording() {
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
        val audio = ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)
        shadowOf(audio).setInputDevices(listOf(headset))
        val settings = openSettings()
        val microphone = settings.findPreference<ListPreference>(main.getString(R.string.key_pref_audio_device_id))!!
        // With one wired headset installed on the shadow AudioManager, two entries are expected.
        // Index 1 is picked, and the final assertion on the recorder's preferred device type
        // proves it was the headset.
        assertEquals(2, microphone.entryValues.size)
        microphone.choose(microphone.entryValues[1].toString())
        settings.findPreference<ListPreference>(main.getString(R.string.key_pref_transcription_language))!!.choose("fr")

        val service = Robolectric.buildService(RecordingService::class.java).create().get()
        runBlocking { service.startRecording("mic", File(main.filesDir, "audio-files/mic/mic")) }
        service.stopRecording()
        // savedRecording is awaited through waitFor rather than read right after stopRecording, so
        // the test still passes when the save completes on a later looper turn or thread.
        waitFor { service.savedRecording.value != null }

        assertEquals("fr", service.savedRecording.value!!.recording.languageCode)
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, PreferredInputShadow.preferred?.type)
    }

    /** The support row opens the support dialog. */
    @Test
    fun supportOpensTheSupportDialog() {
        openSettings().findPreference<Preference>(main.getString(R.string.key_pref_support))!!.performClick()
        ShadowLooper.idleMainLooper()

        // The dialog is looked up by the APP_RATER_DIALOG tag in the activity's fragment manager,
        // after the looper idle has let the show transaction run.
        assertTrue(main.supportFragmentManager.findFragmentByTag("APP_RATER_DIALOG") is SupportDialog)
    }
}
