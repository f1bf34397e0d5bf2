/*
 * Limits how long a fullscreen ad may stay on screen. When a display event arrives, a coroutine
 * waits timeoutSeconds and then asks the listener to force-close the ad's dialog or activity.
 * Events reach the class through the handlers added in fillEventsData: a display event starts the
 * timer, and a close or block event stops it. Pause and resume of a listed activity stop and
 * restart the timer, keeping the time already waited. After an activity force-close, two shared
 * flows pair the close event with the next stopped activity to record the time limit's outcome in
 * AdStatusRegistry, and releaseResources tears all of this down.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.app.Dialog

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract internal class FullscreenAdTimeLimit(
    listener: BlockingEventListener?,
    val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
    private var dialogProvider: (() -> Any?)?,
) : BlockingFeature(), FullscreenAdFeature {
    var listener: BlockingEventListener? = listener
        private set
    private val eventsData: MutableList<BlockingListener<*>> = mutableListOf()
    val adState = AdStateProvider.newState()
    /**
     * Milliseconds already waited, summed over cancelled delays, so that a restarted timer
     * subtracts them from the full timeout.
     */
    private var elapsedMillis: Long = 0L

    /**
     * Written from outside and read by start and the timer coroutine, so it is volatile; zero or a
     * negative value turns the timer off.
     */
    @Volatile
    var timeoutSeconds: Long = 0L
    private var activityRef: WeakReference<Activity>? = null
    private var dialogRef: WeakReference<Dialog>? = null
    private var timeLimitJob: Job? = null
    /**
     * Set to true only by releaseActivity; until then the combined flow collector records no
     * status.
     */
    private val cancelled = AtomicBoolean(false)
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var foregroundJob: Job? = null
    private var closedJob: Job? = null
    private var displayJob: Job? = null
    /**
     * A shared flow with no replay drops values that are emitted while nothing collects it, and
     * combine waits until both flows have emitted once.
     */
    private val activityChannel = MutableSharedFlow<Boolean>()
    private val closedChannel = MutableSharedFlow<Boolean>()

    open fun onAdDisplayActivity(activity: Activity?) {
        activityRef = WeakReference(activity ?: ActivityTracker.currentActivity())
        // Cancelling the earlier collector keeps repeated display events from stacking collectors.
        displayJob?.cancel()
        displayJob = coroutineScope.launch {
            // Pairs the latest stopped-activity flag with the closed flag. For example, if an ad
            // activity stops after onAdClosed, the pair is (true, true), which records
            // SUCCESS_TIME_LIMIT; a stopped activity that is not in the list gives (false, true),
            // which records FAILURE_TIME_LIMIT.
            activityChannel.combine(closedChannel) { activity, dialog ->
                activity to dialog
            }.collect { (foreground, closed) ->
                if (cancelled.get()) {
                    val adSource = if (foreground && closed) {
                        IntegrationState.SUCCESS_TIME_LIMIT
                    } else {
                        IntegrationState.FAILURE_TIME_LIMIT
                    }
                    AdStatusRegistry.statuses().put(adFormat, adSource)
                    // registerForegroundObserver unsubscribes from stopped-activity events, so
                    // once an ad activity stop is seen, later stops are ignored.
                    if (foreground) {
                        registerForegroundObserver()
                    }
                }
            }
        }
        SdkComponents.globalEventBus().subscribe(
            BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
            ::onForegroundActivityStopped
        )
        activityRef?.get()?.let { activity ->
            if (!classNameList.contains(activity.javaClass.name)) {
                logDifferentLifecycleActivity(activity.javaClass.name)
            } else {
                lifecycleCallbacks = ActivityLifecycleObserver.register(
                    activity,
                    {
                        // Cancelling with TimeLimitPausedException skips finish() in the
                        // completion handler and keeps the time already waited.
                        stop(TimeLimitPausedException())
                    },
                    {
                        start()
                    }
                )
            }
        }
        // Runs even when no activity was found; start returns early if the timeout is not
        // positive.
        start()
    }

    private fun onForegroundActivityStopped(reference: WeakReference<Activity>?) {
        reference?.get()?.also { activity ->
            foregroundJob?.cancel()
            // Cancels a pending emission, so only the most recent stopped activity reaches
            // activityChannel.
            foregroundJob = coroutineScope.launch {
                val current = activity.javaClass.name
                activityChannel.emit(classNameList.contains(current))
            }
        }
    }

    private fun registerForegroundObserver() {
        SdkComponents.globalEventBus().unsubscribe(
            BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
            ::onForegroundActivityStopped
        )
    }

    open fun onAdClosed(any: Any?) {
        closedJob?.cancel()
        closedJob = coroutineScope.launch {
            closedChannel.emit(true)
        }
        // Stopping with no reason cancels the job with a cause that is not
        // TimeLimitPausedException, so finish() runs.
        stop()
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        // A null dialog keeps any dialog that was tracked earlier.
        dialog?.also { dialogRef = WeakReference(it) }
        start()
    }

    private fun start() {
        if (timeoutSeconds <= 0L) {
            return
        }
        // Ends a running timer as a pause, so its elapsed time carries over: after 3 of 10
        // seconds, the new job waits 7 seconds.
        stop(TimeLimitPausedException())
        timeLimitJob = coroutineScope.launch {
            delayWithCancellationTracking()
            // The isActive check skips enforcement if the job was cancelled just after the delay
            // returned.
            if (isActive) enforceFullscreenLimit()
        }.also {
            // Both normal completion and cancellation without a pause reason call finish().
            it.invokeOnCompletion { cause ->
                if (cause !is TimeLimitPausedException) finish()
            }
        }
    }

    open fun enforceFullscreenLimit() {
        // A tracked dialog that is still referenced takes precedence over activity handling.
        dialogRef?.get()?.let { dialog ->
            trackDialog(dialog)
            return
        }
        // With an empty class list, an ad that has no dialog is never closed.
        if (classNameList.isNotEmpty()) {
            // Refreshes the reference when the weak reference was cleared or never set.
            if (activityRef == null || activityRef?.get() == null) {
                activityRef = WeakReference(ActivityTracker.currentActivity())
            }
            val activity = activityRef?.get()
            if (activity == null) {
                reportActivityNotFound()
            } else if (!classNameList.contains(activity.javaClass.name)) {
                // The ad activity is not in front, so the tracker's current activity is checked
                // again instead.
                onActivityAttached(activity)
                checkForegroundActivity()
            } else {
                // Takes a local copy because releaseResources can set listener to null.
                val currentListener = listener
                if (currentListener != null) {
                    currentListener.onEventWithCallback(BlockingEventType.BEFORE_AD_FORCE_CLOSED, activity) {
                        val reference = WeakReference(activity)
                        releaseActivity(reference)
                    }
                } else {
                    reportActivityNotFound()
                }
            }
        }
    }

    /**
     * No-op hook.
     */
    fun onActivityAttached(activity: Activity) {
    }

    private fun releaseActivity(reference: WeakReference<Activity>) {
        // Unregisters the lifecycle callbacks first, so the closing activity's pause and resume
        // can no longer call stop or start.
        ActivityLifecycleObserver.unregister(activityRef?.get(), lifecycleCallbacks).also {
            lifecycleCallbacks = null
        }
        cancelled.set(true)
        // The reference is only used to reach the UI thread for the notification.
        ContextExt.callOnUiThread(reference, AdTask {
            listener?.onEvent(BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, timeoutSeconds)
        }, false)
    }

    private fun checkForegroundActivity() {
        // If the current activity is not listed, nothing is closed and the mismatch is logged.
        ActivityTracker.currentActivity()?.let { activity ->
            if (!classNameList.contains(activity.javaClass.name)) {
                logDifferentActivity(activity.javaClass.name)
                return
            }
            listener?.onEventWithCallback(BlockingEventType.BEFORE_AD_FORCE_CLOSED, activity) {
                val reference = WeakReference(activity)
                releaseActivity(reference)
            }
        }
    }

    private fun performDialogForceClose() {
        // Dialog.hide must run on the main thread. Clearing the reference afterwards keeps a later
        // enforcement from hiding the same dialog again.
        coroutineScope.launch(Dispatchers.Main) {
            dialogRef?.get()?.also {
                it.hide()
                dialogRef?.clear()
                listener?.onEvent(BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, timeoutSeconds)
                listener?.onEvent(BlockingEventType.AFTER_AD_FORCE_CLOSED, it)
            }
        }
    }

    open fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    // When the tracked dialog is no longer showing, the provider's dialog is used instead if it is showing.
    private fun trackDialog(dialog: Dialog) {
        val target = if (!dialog.isShowing) {
            (dialogProvider?.invoke() as? Dialog)
                ?.takeIf { it.isShowing }
                ?.also { dialogRef = WeakReference(it) }
        } else {
            dialog
        }
        // When neither the tracked dialog nor the provider's dialog is showing, no close is
        // requested.
        target?.also {
            listener?.onEventWithCallback(BlockingEventType.BEFORE_AD_FORCE_CLOSED, it) {
                performDialogForceClose()
            }
        }
    }

    // Keeps the time already waited when the delay is cancelled, so a restart only waits for the remainder.
    private suspend fun delayWithCancellationTracking() {
        val startTime = System.currentTimeMillis()
        try {
            // With a 10-second timeout and 4000 ms already waited, this waits 6000 ms; a remainder
            // of zero or less returns immediately.
            delay(TimeUnit.SECONDS.toMillis(timeoutSeconds) - elapsedMillis)
        } catch (e: CancellationException) {
            val elapsed = System.currentTimeMillis() - startTime
            elapsedMillis += elapsed
            // Rethrowing lets the coroutine finish as cancelled, so the completion handler still
            // sees the cause.
            throw e
        }
    }

    /**
     * A null reason means a final stop, which triggers finish(); a TimeLimitPausedException means
     * a pause.
     */
    fun stop(reason: CancellationException? = null) {
        timeLimitJob?.cancel(reason)
        timeLimitJob = null
    }

    override fun releaseResources() {
        stop()
        // With the timeout at zero, any later start call returns without launching a job.
        timeoutSeconds = 0
        dialogProvider = null
        ActivityLifecycleObserver.unregister(activityRef?.get(), lifecycleCallbacks)
        lifecycleCallbacks = null
        activityRef?.clear()
        dialogRef?.clear()
        timeLimitJob?.cancel()
        timeLimitJob = null
        listener = null
        foregroundJob?.cancel()
        foregroundJob = null
        closedJob?.cancel()
        closedJob = null
        displayJob?.cancel()
        displayJob = null
        registerForegroundObserver()
    }

    override fun create(onDoneCallback: () -> Unit): BlockingFeature? {
        // Returns null when the feature is disabled for this format and network, so super.create
        // is not called.
        return if (!SdkComponents.featureConfig().isEnabled(adFormat, adNetwork)) {
            null
        } else {
            super.create(onDoneCallback)
            this
        }
    }

    override fun fillEventsData() {
        // Each entry routes one event type to its handler.
        getEventsData().add(BlockingListener(BlockingEventType.ON_AD_ACTIVITY_DISPLAYED, ::onAdDisplayActivity))
        getEventsData().add(BlockingListener(BlockingEventType.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        getEventsData().add(BlockingListener(BlockingEventType.ON_AD_CLOSED, ::onAdClosed))
        getEventsData().add(BlockingListener(BlockingEventType.ON_AD_BLOCKED, ::onAdBlocked))
    }

    private fun reportActivityNotFound() {
        // The report lists the current foreground activity and the expected activity class names.
        IssueReporter.report(
            ReportType.TL_ACTIVITY_NOT_FOUND,
            "Foreground Activity: ${
                ActivityTracker.currentActivity()?.javaClass?.name
            }\nCan not extract Ad Activity\nExpected Activities[${
                classNameList.joinToString(
                    separator = ","
                )
            }]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]"
        )
    }

    private fun logActivityMismatch(type: String, activityName: String) {
        // Shared by both mismatch logs; it adds the configured timeout and the milliseconds waited
        // so far.
        IssueReporter.report(
            ReportType.TL_ACTIVITY_NOT_FOUND,
            "$type [$activityName]\nForeground Activity: ${
                ActivityTracker.currentActivity()?.javaClass?.name
            }\nExpected Activities[${classNameList.joinToString(separator = ",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]\nPublisherTimeout [$timeoutSeconds]\nTotalDuration [${elapsedMillis}]"
        )
    }

    private fun logDifferentActivity(activityName: String) {
        logActivityMismatch("Different Activity", activityName)
    }

    private fun logDifferentLifecycleActivity(activityName: String) {
        logActivityMismatch("Different Activity for Lifecycle", activityName)
    }

    override fun getEventsData(): MutableList<BlockingListener<*>> {
        return eventsData
    }
}
