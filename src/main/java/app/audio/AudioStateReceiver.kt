/*
 * A single broadcast receiver serves two jobs, and which one it does is fixed by the constructor
 * used. In SCO mode it turns SCO audio state broadcasts into a Boolean for a suspended caller.
 * After answering, it unregisters itself from the recording service once. In noisy mode it
 * forwards the becoming-noisy broadcast to a Handler as a posted Runnable.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import com.garlano.transcribeapp.services.recording.RecordingService
import logging.LogListener as LeveledLogListener
import logging.LogQueue
import app.util.AppInfoHelper as LogTags
import app.log.LogTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * kind selects the behaviour, and the shared fields hold different types per kind. With 0, it
 * waits for SCO audio and resumes a continuation. With 1, it posts eventListener on eventHandler
 * when audio becomes noisy (headphones unplugged).
 */
class AudioStateReceiver : BroadcastReceiver {
    /**
     * Set to 0 by the SCO constructor and 1 by the noisy constructor. Any value other than 0 takes
     * the noisy branch in onReceive.
     */
    val kind: Int
    /**
     * With kind 0, extra is the shared AtomicBoolean, host is the RecordingService and callback is
     * the continuation. With kind 1, extra is the owner, host is the Handler and callback is the
     * Runnable.
     */
    val extra: Any
    val host: Any
    val callback: Any

    constructor(
        continuation: CancellableContinuation<Boolean>,
        service: RecordingService,
        receiverFlag: AtomicBoolean,
    ) : super() {
        kind = 0
        callback = continuation
        host = service
        extra = receiverFlag
    }

    constructor(owner: Any, eventHandler: Handler, eventListener: Runnable) : super() {
        kind = 1
        extra = owner
        host = eventHandler
        callback = eventListener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                val continuation = callback as CancellableContinuation<Boolean>
                // The isActive check drops broadcasts that arrive after the continuation was
                // resumed or cancelled. This keeps resume from running a second time, which would
                // throw. A broadcast without the state extra reads as -1 and ends in the null
                // branch.
                if (continuation.isActive && intent.action == AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) {
                    val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)

                    // CONNECTED maps to true and DISCONNECTED to false. CONNECTING and unknown
                    // states map to null, meaning keep waiting. The three known states each log a
                    // different LogTask code at debug priority.
                    val result: Boolean? = when (state) {
                        AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                            val executor = LogQueue.executor
                            if (executor != null) {
                                // 3 is the DEBUG priority
                                val listeners = LogQueue.listeners.filter { 3 >= (it as LeveledLogListener).minPriority }
                                if (listeners.isNotEmpty()) {
                                    val tag = LogTags.tagOf(this)
                                    executor.execute(LogTask(21, tag, listeners))
                                }
                            }
                            true
                        }
                        AudioManager.SCO_AUDIO_STATE_CONNECTING -> {
                            val executor = LogQueue.executor
                            if (executor != null) {
                                // 3 is the DEBUG priority
                                val listeners = LogQueue.listeners.filter { 3 >= (it as LeveledLogListener).minPriority }
                                if (listeners.isNotEmpty()) {
                                    val tag = LogTags.tagOf(this)
                                    executor.execute(LogTask(23, tag, listeners))
                                }
                            }
                            null
                        }
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                            val executor = LogQueue.executor
                            if (executor != null) {
                                // 3 is the DEBUG priority
                                val listeners = LogQueue.listeners.filter { 3 >= (it as LeveledLogListener).minPriority }
                                if (listeners.isNotEmpty()) {
                                    val tag = LogTags.tagOf(this)
                                    executor.execute(LogTask(22, tag, listeners))
                                }
                            }
                            false
                        }
                        else -> null
                    }

                    // A null result leaves the receiver registered so a later state change can
                    // still answer.
                    if (result != null) {
                        continuation.resume(result)
                        val service = host as RecordingService
                        // getAndSet returns the previous value, so only the first holder of the
                        // shared flag to flip it from false to true calls unregisterReceiver.
                        // runCatching discards any exception that call throws.
                        if (!(extra as AtomicBoolean).getAndSet(true)) {
                            runCatching { service.unregisterReceiver(this) }
                        }
                    }
                }
            }

            else -> {
                // The Runnable is not run inside onReceive but posted to the Handler's thread.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    (host as Handler).post(callback as Runnable)
                }
            }
        }
    }
}
