/*
 * Keeps the shared ad manager in step with the lifecycle of an activity that hosts ads. Each
 * callback locks the manager, adjusts its created or started count, sets its state and refreshes
 * weak references to the activity and container. Because of the counts, several activities can
 * share one manager, and only the last one to stop or be destroyed tears the ads down. The paused
 * flag blocks ad start-up and the teardown of running ads, but counts and state still change.
 */
package app.ads.lifecycle

import adsinit.AdsModule
import android.os.Handler
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.log.LogTask
import app.sdkinit.InitState
import app.util.AppInfoHelper
import java.lang.ref.WeakReference
import logging.LogEntry
import logging.LogQueue

internal class AdsLifecycleObserver(
    private val adsListener: ComponentActivity,
    private val container: ViewGroup
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        with(AdsModule.adsManager) {
            synchronized(this) {
                createdCount++
                state = InitState.INITIALIZED
                activityRef = WeakReference(adsListener)
                // The container is handed over only in onStart, so between create and start the
                // manager holds no container reference.
                containerRef = null
                if (paused) {
                    // debug log, handed to every logger whose level admits it
                    val executor = LogQueue.executor
                    if (executor != null) {
                        val loggers = ArrayList<Any?>()
                        for (logger in LogQueue.loggers) {
                            // Only loggers whose minimum priority is at most 3 receive this entry.
                            // When no logger qualifies, no task is queued.
                            if (3 >= (logger as LogEntry).minPriority) {
                                loggers.add(logger)
                            }
                        }
                        if (loggers.isNotEmpty()) {
                            executor.execute(LogTask(28, AppInfoHelper.tagOf(this), loggers))
                        }
                    }
                } else {
                    // debug log, handed to every logger whose level admits it
                    val executor = LogQueue.executor
                    if (executor != null) {
                        val loggers = ArrayList<Any?>()
                        for (logger in LogQueue.loggers) {
                            if (3 >= (logger as LogEntry).minPriority) {
                                loggers.add(logger)
                            }
                        }
                        if (loggers.isNotEmpty()) {
                            executor.execute(LogTask(29, AppInfoHelper.tagOf(this), loggers))
                        }
                    }
                    // Ads are initialised only when not paused; the paused branch only logs.
                    initAds()
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        with(AdsModule.adsManager) {
            synchronized(this) {
                startedCount++
                state = InitState.RUNNING
                activityRef = WeakReference(adsListener)
                containerRef = WeakReference(container)
                if (!paused) {
                    resumeAds(adsListener, container)
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        with(AdsModule.adsManager) {
            synchronized(this) {
                startedCount--
                if (startedCount <= 0) {
                    state = InitState.INITIALIZED
                    if (!paused) {
                        banner?.let {
                            // The banner's lock is taken while the manager's lock is already held,
                            // so any code that needs both should take them in this same order.
                            synchronized(it) {
                                it.active = false
                                it.cancelPending()
                                it.index = 0
                                it.destroyBanner()
                            }
                        }
                        interstitial?.let {
                            synchronized(it) {
                                (it.handler as Handler).removeCallbacksAndMessages(null)
                                it.consentRequired = false
                                it.consentAllowed = false
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        with(AdsModule.adsManager) {
            synchronized(this) {
                createdCount--
                if (createdCount <= 0) {
                    state = InitState.NOT_INITIALIZED
                    // After two creates and one destroy the count is 1 and the ads stay. Only the
                    // destroy that reaches zero or below destroys them.
                    destroyAds()
                }
            }
        }
    }
}
