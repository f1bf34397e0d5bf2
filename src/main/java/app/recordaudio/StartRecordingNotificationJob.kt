/*
 * After a 200 ms delay, switches the record screen to idle and starts the recording service in the
 * foreground. It stops early if the binding is gone, if there is no service (logging first), or if
 * the service is already recording or preparing. Otherwise it resets the controls and waveform,
 * posts an ongoing silent notification, marks the service PREPARING and launches RecordingStartJob
 * in the service's scope.
 */
package app.recordaudio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.view.isVisible
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogQueue as LogRegistry
import logging.LogListener as Logger
import recording.RecordingStartJob
import recording.RecordingState
import app.log.LogTask
import app.util.AppInfoHelper as Utils

internal suspend fun RecordAudioFragment.startRecordingNotificationJob() {
    delay(timeMillis = 200)
    val b = binding ?: return
    val service = recordingService ?: run {
        // Debug-level log, handed to every logger that accepts that priority
        val logExecutor = LogRegistry.executor
        if (logExecutor != null) {
            val loggers = ArrayList<Logger>()
            for (logger in LogRegistry.loggers) {
                // A logger with minPriority 3 or lower gets the message, and one set to 4 is
                // skipped.
                if (3 >= (logger as Logger).minPriority) {
                    loggers.add(logger)
                }
            }
            // Nothing is queued when no executor is set or no logger qualifies.
            if (loggers.isNotEmpty()) {
                logExecutor.execute(LogTask(10, Utils.tagOf(this), loggers))
            }
        }
        return
    }

    val currentState = service.currentState()
    // Setting PREPARING below makes a repeat call return here, so the notification and start job
    // run once per start.
    if (currentState == RecordingState.RECORDING || currentState == RecordingState.PREPARING) return

    // Only the record and close buttons stay visible.
    b.timerText.text = "--:--"

    b.recordingStatus.isVisible = false
    b.recordingIndicator.isVisible = false
    b.recordingHint.isVisible = false
    b.pauseButton.isVisible = false
    b.recordButton.isVisible = true
    b.closeButton.isVisible = true

    // Clear the waveform
    val recordView = b.audioRecordView
    recordView.f = 0f
    recordView.h.clear()
    recordView.g.clear()
    recordView.invalidate()

    val logExecutor = LogRegistry.executor
    if (logExecutor != null) {
        val loggers = ArrayList<Logger>()
        for (logger in LogRegistry.loggers) {
            if (3 >= (logger as Logger).minPriority) {
                loggers.add(logger)
            }
        }
        if (loggers.isNotEmpty()) {
            logExecutor.execute(LogTask(11, Utils.tagOf(this), loggers))
        }
    }

    val fname = recordingUuid.value
    val tempDst = viewModel.value

    val title = service.getString(R.string.notification_loading_title)

    val notificationManager = service.getSystemService("notification") as NotificationManager
    val channel =
        NotificationChannel("recording_channel", "Recording", NotificationManager.IMPORTANCE_DEFAULT)
    channel.setSound(null, null)
    notificationManager.createNotificationChannel(channel)

    val text = StringBuilder()
    text.append(service.getString(R.string.notification_recording_text))
    if (service.currentState() == RecordingState.PAUSED) {
        text.append(" - ")
        text.append(service.getString(R.string.notification_paused_text))
    }

    val builder = NotificationCompat
        .Builder(service, "recording_channel")
        .setContentTitle(title)
        .setContentText(text.toString())
        .setSmallIcon(R.drawable.ic_notification)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setSound(null)
        .setOngoing(true)
    // On API 31 and later the system may defer showing foreground-service notifications, and this
    // flag asks for it to be shown at once.
    if (Build.VERSION.SDK_INT >= 31) {
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
    }
    val notification = builder.build()
    service.startForeground(10000, notification)
    service.updateState(RecordingState.PREPARING)

    // Because it is launched in the service's scope, the start job isn't a child of this coroutine
    // and isn't cancelled with it.
    service.serviceScope.launch {
        RecordingStartJob(
            service,
            fname,
            tempDst
        )
    }

}
