/*
 * Ties the screen to RecordingService. A record tap checks the microphone permission, then starts
 * and binds the service, and the connection callback launches the notification job and waits for
 * the service's saved recording. finishRecording then unbinds, stops the service and navigates
 * onward if this screen is still current. Two samplers run only while the view is started. binding
 * is null outside the view's lifetime, so view updates check it first.
 */
package com.garlano.transcribeapp.screens.main.newrecording.recordaudio

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ads.ProviderFunction
import app.recordaudio.ActionRecordAudioFragmentToProcessRecordedAudioFragment
import app.recordaudio.AmplitudeSampler
import app.recordaudio.ElapsedTimeSampler
import app.recordaudio.InsetsPaddingListener
import app.recordaudio.RecordAudioClickListener
import app.recordaudio.UpdateAmplitudeJob
import app.recordaudio.startRecordingNotificationJob
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.services.recording.RecordingService
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import recording.KeepScreenOnEvent
import recording.RecordingState
import recordingservice.RecordingBinder

/**
 * The record screen: starts RecordingService in the foreground, shows the timer and the waveform,
 * pauses and resumes, and on stop hands the saved recording to the processing dialog.
 */
class RecordAudioFragment : Fragment() {

    var binding: RecordAudioBinding? = null

    /** The bound recording service; null until record is first tapped. */
    var recordingService: RecordingService? = null

    /** The new recording's folder uuid, also its title. */
    val recordingUuid: Lazy<String> = lazy { UUID.randomUUID().toString() }
    val recordingId: String get() = recordingUuid.value

    /** The file to record into, without extension: filesDir/audio-files/<uuid>/<uuid>. */
    val viewModel: Lazy<File> = lazy { ProviderFunction(this, 18).invoke() as File }

    /**
     * Reports PREPARING while no service is bound, both before the first record tap and after
     * unbind.
     */
    val recordingState: RecordingState
        get() = recordingService?.currentState() ?: RecordingState.PREPARING

    /**
     * Records whether bindService succeeded, so unbind calls unbindService only for a registered
     * connection; unbinding an unregistered one throws IllegalArgumentException.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val recorder = (service as RecordingBinder).service
            recordingService = recorder
            EventBus.getDefault().post(KeepScreenOnEvent(true))
            // These jobs use the fragment's scope, not the view's, so they outlive view recreation
            // and stop only when the fragment is destroyed.
            lifecycleScope.launch { startRecordingNotificationJob() }
            lifecycleScope.launch {
                // filterNotNull().first() suspends until the service publishes a non-null saved
                // recording, then stops collecting, so each connection calls finishRecording at
                // most once.
                val saved = recorder.savedRecording.filterNotNull().first()
                finishRecording(saved.recording.folderUuid)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            recordingService = null
        }
    }

    /**
     * Registered in a property initializer because registration must happen before the fragment is
     * created. A grant runs startRecording again, which now passes the check.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording() else binding?.recordingHint?.setText(R.string.record_permission_missing)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecordAudioBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsPaddingListener(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, binding.root.paddingBottom, 0),
        )
        binding.closeButton.setOnClickListener(RecordAudioClickListener(this, 0))
        binding.recordButton.setOnClickListener(RecordAudioClickListener(this, 1))
        binding.pauseButton.setOnClickListener(RecordAudioClickListener(this, 2))
        binding.stopButton.setOnClickListener(RecordAudioClickListener(this, 3))
        // Only record shows at first; updateElapsedTime reveals pause and stop.
        binding.stopButton.isVisible = false
        binding.pauseButton.isVisible = false
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both samplers when the view stops and relaunches them when
            // it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { with(AmplitudeSampler(this@RecordAudioFragment)) { sample() } }
                launch { with(ElapsedTimeSampler(this@RecordAudioFragment)) { sample() } }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        // Unbinding here instead of in onDestroyView keeps the recording going while only the view
        // is destroyed, as on the back stack.
        unbind()
        super.onDestroy()
    }

    /** Starts the service and binds it; the notification job then starts the recorder. Asks for the microphone first. */
    fun startRecording() {
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        val intent = Intent(context, RecordingService::class.java)
        // A started foreground service outlives its binding. Binding through the application
        // context keeps the connection independent of the fragment's host.
        ContextCompat.startForegroundService(context, intent)
        bound = context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun togglePause() {
        val service = recordingService ?: return
        // Reads the state back from the service after toggling, rather than flipping it locally,
        // so the buttons follow the service's actual state.
        service.togglePause()
        val binding = binding ?: return
        val paused = service.currentState() == RecordingState.PAUSED
        binding.recordButton.isVisible = paused
        binding.pauseButton.isVisible = !paused
        binding.recordingIndicator.isVisible = !paused
        binding.recordingStatus.setText(if (paused) R.string.notification_paused_text else R.string.recording_status)
    }

    fun updateAmplitude(amplitude: Int) {
        lifecycleScope.launch { UpdateAmplitudeJob(amplitude, this@RecordAudioFragment) }
    }

    fun updateElapsedTime(elapsedMillis: Long) {
        val binding = binding ?: return
        // Integer division drops the milliseconds, so 125400 ms gives 125 s, shown as 02:05.
        // Minutes are not capped: 6000 s shows 100:00. Locale.US keeps ASCII digits.
        val seconds = elapsedMillis / 1000
        binding.timerText.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        binding.recordingStatus.isVisible = true
        binding.recordingIndicator.isVisible = true
        binding.recordingHint.isVisible = true
        binding.recordButton.isVisible = false
        binding.pauseButton.isVisible = true
        binding.stopButton.isVisible = true
    }

    /**
     * The service saved the recording: leave the service and open the processing dialog for it, while
     * this screen is still the current destination (the user may have switched tabs after Stop; the
     * recording stays in the list).
     */
    private fun finishRecording(recordingUuid: String) {
        // Releases the service before the navigation check, so it stops even when navigation is
        // skipped.
        unbind()
        EventBus.getDefault().post(KeepScreenOnEvent(false))
        // isAdded guards findNavController, which needs an attached fragment. The destination
        // check prevents navigating an action from a screen that is no longer current, which would
        // throw.
        if (isAdded && findNavController().currentDestination?.id == R.id.recordAudioFragment) {
            findNavController().navigate(ActionRecordAudioFragmentToProcessRecordedAudioFragment(recordingUuid))
        }
    }

    private fun unbind() {
        val service = recordingService
        if (bound) {
            // runCatching absorbs the exception unbindService throws for an unregistered
            // connection. It also absorbs the one requireContext throws once the fragment is
            // detached.
            runCatching { requireContext().applicationContext.unbindService(connection) }
            bound = false
        }
        // Unbinding alone does not end a started service; it needs its foreground state and
        // notification removed and then stopSelf.
        service?.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE)
        service?.stopSelf()
        recordingService = null
    }
}
