/*
 * An Android bound service that records the microphone to an .m4a file and stores each finished
 * recording as a database row. startRecording picks a file name that clashes with no existing
 * recording, configures MediaRecorder with the chosen microphone, optionally routes audio over
 * Bluetooth SCO, waits half a second, then starts recording and the timer. The timer counts
 * recorded seconds on a background coroutine and calls stopRecording when the plan limit is
 * reached; togglePause cancels and restarts it. stopRecording releases the recorder and audio
 * routing, then saveRecording runs on the IO dispatcher and publishes its result through
 * savedRecording. Two state values run side by side: recordingState guards the recorder's
 * lifecycle, while screenState is what the record screen reads.
 */
package com.garlano.transcribeapp.services.recording

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.audio.AudioDevices
import app.audio.AudioStateReceiver
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.init.AppSupport
import app.location.LocationHelper
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.facebook.appevents.h_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helpers.ServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogListener as LevelLogger
import logging.LogQueue as LogDispatcher
import app.sessions.handler.PreferenceNames
import recordingservice.AudioRecordingState
import recordingservice.PendingRecording
import recordingservice.RecorderErrorListener
import recordingservice.RecorderInfoListener
import recordingservice.RecordingBinder
import recordingservice.SavedRecording
import recording.RecordingState
import kotlinx.coroutines.flow.MutableStateFlow
import app.util.AppInfoHelper as LogTags
import logging.LogLevel2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

/**
 * Clients reach it through the binder returned by onBind; onStartCommand returns START_NOT_STICKY,
 * so the system doesn't recreate it after killing it.
 */
class RecordingService : Service() {

    /**
     * Set once startRecording has configured a recorder, and nulled by stopRecording and onDestroy
     * after release; togglePause ignores calls while it's null.
     */
    var recorder: MediaRecorder? = null

    private val binder = RecordingBinder(this)
    /**
     * Runs on the main thread by default; the SupervisorJob keeps one failed child from cancelling
     * the others, and onDestroy cancels the whole scope, which also ends any running timer.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val serviceScope: CoroutineScope get() = coroutineScope
    /**
     * Every assignment to recordingState passes through this delegate and prints the old and new
     * value, even when both are the same.
     */
    private val stateProperty = Delegates.observable(AudioRecordingState.NOT_READY) {
            property, oldState, newState -> println("### Recording State updated: $oldState -> $newState")
    }
    var recordingState: AudioRecordingState by stateProperty

    /**
     * Set by startRecording before the recorder is built and read by stopRecording, which throws
     * if it's still null; onDestroy clears it.
     */
    @Volatile
    var pendingRecording: PendingRecording? = null

    /**
     * Written by the timer coroutine on Dispatchers.Default; it's reset only when a recording
     * starts, so a pause keeps the count and a resumed timer continues from it.
     */
    @Volatile
    var elapsedTime: Long = 0
    var timerJob: Job? = null
    var serviceHelper: ServiceHelper? = null
    /**
     * Records that audio was routed over Bluetooth SCO, so stopRecording knows it must undo that
     * routing.
     */
    var usingBluetoothSco = false

    /** What the record screen shows; null until a recording is started, then moved as the recorder starts, pauses and stops. */
    @Volatile
    private var screenState: RecordingState? = null

    /** The recording saved by the last stop, for the record screen to hand on to processing. */
    val savedRecording = MutableStateFlow<SavedRecording?>(null)

    fun currentState(): RecordingState? = screenState

    fun updateState(state: RecordingState) {
        screenState = state
    }

    /** Pauses or resumes the recorder; the plan-limit timer counts only recorded time. */
    fun togglePause() {
        // A null recorder means nothing has started or it has already been released, so the call
        // does nothing.
        val recorder = recorder ?: return
        // Any other screen state, including null, SAVING and PROCESSING, is ignored.
        when (screenState) {
            RecordingState.RECORDING -> {
                recorder.pause()
                // The timer is cancelled so paused time doesn't count against the limit;
                // elapsedTime is left as it is.
                timerJob?.cancel("Recording was paused")
                timerJob = null
                updateState(RecordingState.PAUSED)
            }
            RecordingState.PAUSED -> {
                recorder.resume()
                updateState(RecordingState.RECORDING)
                // startTimer recomputes the limit from the current plan and keeps counting from
                // the preserved elapsedTime.
                startTimer()
            }
            else -> {}
        }
    }

    /**
     * Called on the IO dispatcher from stopRecording; throws if the file is missing, and in that
     * case savedRecording is never set.
     */
    suspend fun saveRecording(recording: PendingRecording): SavedRecording {
        val file = File(recording.filePath)
        if (!file.exists()) {
            throw RuntimeException("Recording file does not exist!")
        }
        val context = AppSupport.application
        var language = context.getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE)
            .getString("com.appgen.prefs.last_selected_language", null)
        // When no language has been chosen yet, "autodetect" is written back so later reads find a
        // value.
        if (language == null) {
            val settingsContext = AppSupport.application
            val sharedPrefs = settingsContext.getSharedPreferences(
                PreferenceNames.defaultName(settingsContext),
                Context.MODE_PRIVATE,
            )
            sharedPrefs.edit().putString("com.appgen.prefs.last_selected_language", "autodetect").apply()
            language = "autodetect"
        }
        // The location is null when none has been captured yet.
        val location = LocationHelper.getLastLocation()?.let { GeoPoint(it.latitude, it.longitude) }
        val audioInfo = h_2.p(file)
        val database = AppDatabase.p(application)
        // The timestamp is the moment of saving, not the moment recording started.
        val entity = AudioRecording(
            0,
            recording.title,
            file.name,
            System.currentTimeMillis(),
            audioInfo.durationMs,
            language,
            location,
        )
        val dao = database.recordingDao()
        // The inserted row is read back by its id so SavedRecording holds the stored entity; the
        // !! throws if that lookup returns null.
        val id = dao.insert(entity)
        return SavedRecording(dao.getRecordingById(id)!!, file)
    }

    suspend fun startRecording(title: String, file: File) {
        // Throws for a file with no parent directory.
        val parentFile = file.parentFile!!
        parentFile.mkdirs()
        val parent = file.parent!!
        var name = file.name

        // Pick a name that doesn't clash with an existing recording in any supported format
        while (true) {
            val candidates = listOf(
                "$parent/$name.aac",
                "$parent/$name.m4a",
                "$parent/$name.mp3",
                "$parent/$name.ogg",
            )
            if (candidates.none { File(it).exists() }) break
            val separatorIndex = name.lastIndexOf("_")
            name = if (separatorIndex == -1) {
                name + "_1"
            } else {
                val counter = name.substring(separatorIndex + 1).toLongOrNull() ?: 1L
                name.substring(0, separatorIndex) + "_" + (counter + 1L)
            }
        }

        // Only .m4a is written, but all four extensions are checked above so the new name clashes
        // with no format.
        val outputPath = "$parentFile/$name.m4a"
        pendingRecording = PendingRecording(title, outputPath)

        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            MediaRecorder(application)
        else MediaRecorder()

        val context = AppSupport.application
        // When no microphone has been stored, "default" is used, which leaves device selection to
        // the system.
        val microphone = if (!context.getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE)
                .contains("com.appgen.prefs.selected_microphone")
        ) {
            "default"
        } else {
            val settingsContext = AppSupport.application
            settingsContext.getSharedPreferences(PreferenceNames.defaultName(settingsContext), Context.MODE_PRIVATE)
                .getString("com.appgen.prefs.selected_microphone", "default")!!
        }

        // Devices are matched by the text AudioDevices.describeDevice gives; if none matches,
        // device is null and the system's default input is used.
        val device: AudioDeviceInfo? = if (!microphone.isBlank() && microphone != "default") {
            val selected = AudioDevices.getInputDevices(this).firstOrNull { AudioDevices.describeDevice(it) == microphone }
            if (selected != null) {
                log(Log.DEBUG, this) { "Using selected microphone: ${selected.productName}" }
            } else {
                log(Log.DEBUG, this) { "Selected microphone not found: $microphone" }
            }
            selected
        } else null

        if (device != null) {
            // A false result is only logged; recording goes ahead with the default routing.
            if (recorder.setPreferredDevice(device)) {
                log(Log.DEBUG, recorder) { "Preferred device set" }
            } else {
                log(Log.DEBUG, recorder) { "Failed to set preferred device" }
            }
        }

        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output settings, and prepare only after all of them. This records AAC at 64 kbit/s and
        // 16 kHz into an MPEG-4 container.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioEncodingBitRate(64000)
        recorder.setAudioSamplingRate(16000)
        recorder.setOutputFile(pendingRecording!!.filePath)
        recorder.setOnInfoListener(RecorderInfoListener(this))
        recorder.setOnErrorListener(RecorderErrorListener(this))
        // Stored before the SCO wait and prepare, so stopRecording or onDestroy can release it if
        // either is interrupted.
        this.recorder = recorder

        // Route the audio through the bluetooth headset when it's the preferred device
        val preferredDevice = recorder.preferredDevice
        if (preferredDevice != null && preferredDevice.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            var targetDevice: AudioDeviceInfo = recorder.preferredDevice
            val manager = getSystemService(AUDIO_SERVICE) as AudioManager
            usingBluetoothSco = true
            // On API 31 and later, the communication device with the same product name is chosen,
            // and it is set only when it differs from the current one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val match = manager.availableCommunicationDevices
                    .firstOrNull { it.productName == targetDevice.productName }
                if (match != null) {
                    targetDevice = match
                }
                if (manager.communicationDevice?.productName != targetDevice.productName) {
                    val success = manager.setCommunicationDevice(targetDevice)
                    log(Log.DEBUG, this) { "setCommunicationDevice: $success" }
                }
            } else {
                // On older APIs, SCO is started and the coroutine suspends until
                // AudioStateReceiver resumes it. The cancellation handler unregisters the receiver
                // only if it can flip the shared finished flag from false to true, so that path
                // runs at most once.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val finished = AtomicBoolean(false)
                    val receiver = AudioStateReceiver(continuation, this, finished)
                    manager.startBluetoothSco()
                    manager.isBluetoothScoOn = true
                    registerReceiver(receiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
                    continuation.invokeOnCancellation {
                        if (finished.compareAndSet(false, true)) {
                            unregisterReceiver(receiver)
                        }
                    }
                }
            }
        }

        recorder.prepare()
        recordingState = AudioRecordingState.READY
        // During this delay stopRecording can run, because READY is one of its accepted states,
        // and release the recorder; the check below prevents starting it afterwards.
        delay(500L)
        // A stop during the delay has already released this recorder.
        if (recordingState != AudioRecordingState.READY) return
        recorder.start()
        recordingState = AudioRecordingState.RECORDING
        updateState(RecordingState.RECORDING)
        elapsedTime = 0L
        startTimer()
    }

    // Track the elapsed time, limited by the current plan's remaining minutes
    fun startTimer() {
        // Example: a 60-minute recording cap and 120 monthly minutes with 6900 seconds used gives
        // min(3600, 7200 − 6900) = 300 s, so 300000 ms. If used seconds exceed the monthly total,
        // the limit is 0 and recording stops after the first one-second tick.
        val plan = PurchaseManager.selectCurrentPlan()
        val limitMillis = minOf(
            plan.maxRecordingMinutes * 60,
            maxOf(0, plan.monthlyMinutes * 60 - PurchaseManager.progress.usedSeconds),
        ) * 1000L
        timerJob = coroutineScope.launch(Dispatchers.Default) {
            while (isActive) {
                delay(1000L)
                elapsedTime += 1000L
                if (elapsedTime >= limitMillis) {
                    // The stop is moved back to Main, where the recorder and state are otherwise
                    // handled.
                    withContext(Dispatchers.Main) { stopRecording() }
                    break
                }
            }
        }
    }

    // Stop recording and save it in the background
    @OptIn(DelicateCoroutinesApi::class)
    fun stopRecording() {
        when (recordingState) {
            AudioRecordingState.NOT_READY,
            AudioRecordingState.INITIALIZING,
            AudioRecordingState.READY,
            AudioRecordingState.FINISHED,
            AudioRecordingState.RECORDING -> {
                FirebaseCrashlytics.getInstance().log("Service state before stop: $recordingState")
                // stop() is called only once recording has started; a paused recording still has
                // state RECORDING, because togglePause changes only screenState. In READY the
                // recorder was prepared but never started, so it is only released.
                if (recordingState == AudioRecordingState.RECORDING) recorder?.stop()
                recorder?.release()
                recorder = null
                // FINISHING_RECORDING makes repeated stop calls return early and makes
                // startRecording's post-delay check skip start().
                recordingState = AudioRecordingState.FINISHING_RECORDING
                updateState(RecordingState.SAVING)

                // Routing is undone on a best-effort basis: a failure is logged and reported, but
                // saving still goes ahead.
                if (usingBluetoothSco) {
                    usingBluetoothSco = false
                    try {
                        // Properly stop & clear bluetooth device
                        (getSystemService(AUDIO_SERVICE) as AudioManager).apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                clearCommunicationDevice()
                            } else {
                                stopBluetoothSco()
                            }
                        }
                    } catch (t: Throwable) {
                        log(Log.ERROR, this) { t.stackTraceToString() }
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }

                timerJob?.cancel("Recording was stopped")
                timerJob = null

                // Throws when no recording was ever started, for example when stop is called in
                // NOT_READY, after the recorder has already been released.
                val recording = pendingRecording ?: throw RuntimeException("Recording file path can't be null!")

                // GlobalScope lets the save finish even if onDestroy cancels the service scope;
                // SAVED and PROCESSING are set only after a successful save.
                GlobalScope.launch(Dispatchers.IO) {
                    val saved = saveRecording(recording)
                    recordingState = AudioRecordingState.SAVED
                    updateState(RecordingState.PROCESSING)
                    savedRecording.value = saved
                }
            }
            // Repeated calls while stopping or after saving do nothing.
            AudioRecordingState.FINISHING_RECORDING, AudioRecordingState.SAVED -> {
                // Already stopping or stopped
                return
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        log(Log.DEBUG, this) { "onCreate" }
    }

    /**
     * Each teardown call is wrapped on its own, because stop() throws when the recorder never
     * started, and that must not skip reset and release.
     */
    override fun onDestroy() {
        log(Log.DEBUG, this) { "onDestroy" }

        // may throw IllegalStateException
        runCatching { recorder?.stop() }
        runCatching { recorder?.reset() }
        runCatching { recorder?.release() }

        recorder = null
        recordingState = AudioRecordingState.NOT_READY
        coroutineScope.cancel("Service onDestroy() was called")

        pendingRecording = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    // Hands the message to every logger accepting the level, on the logging executor
    private inline fun log(level: Int, source: Any, crossinline message: () -> String) {
        val executor = LogDispatcher.executor ?: return
        val loggers = LogDispatcher.loggers.filter { level >= (it as LevelLogger).minLevel }
        if (loggers.isNotEmpty()) {
            val tag = LogTags.tagOf(source)
            val priority = LogLevel2.entries.first { it.priorityInt == level }
            executor.execute { loggers.forEach { it.log(priority, tag, message()) } }
        }
    }

    companion object
}
