/*
 * Decides when to hand a LevelPlay interstitial's ad info to processWinnerAdNetwork. startTracking
 * polls a reflected network-decision object until its list is no longer non-empty. If that
 * tracking job ends other than by cancellation and onAdInfoChanged has not fired, it waits a delay
 * and then forwards the stored ad info. onAdInfoChanged forwards new info at once. All jobs run in
 * the given scope; cancelJobs stops them and drops the weakly held ad info, so each start or
 * change replaces earlier work.
 */
package p.haeg.mediation

import com.unity3d.mediation.LevelPlayAdInfo
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KSuspendFunction2
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LevelPlayInterstitialBiddingTracker(
    default: LevelPlayTrackerConfig?,
    private val coroutineScope: CoroutineScope,
    private val processWinnerAdNetwork: KSuspendFunction2<LevelPlayAdInfo, Boolean, Unit>
) {
    private var config: LevelPlayTrackerConfig? = default
    /**
     * Held weakly, so the tracker does not keep the ad info alive; once cleared, forwarding finds
     * nothing and does nothing.
     */
    private var adInfo: WeakReference<LevelPlayAdInfo>? = null
    private var trackingJob: Job? = null
    private var adInfoCheckJob: Job? = null
    private var selectionJob: Job? = null
    /**
     * Set by onAdInfoChanged and reset by startTracking; the completion handler and the delayed
     * check read it to skip forwarding once a change has arrived.
     */
    private var adInfoChanged = AtomicBoolean(false)

    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        adInfoChanged.set(true)
        this.adInfo = WeakReference(adInfo)
        selectAdInfoAndContinueFlow()
    }

    private fun selectAdInfoAndContinueFlow() {
        // The value is captured before cancelJobs clears adInfo. cancelJobs also cancels
        // trackingJob, which is the calling coroutine when startTracking had no ad object.
        adInfo?.get()?.let { adInfoNotNull ->
            cancelJobs()
            selectionJob = coroutineScope.launch {
                // Passes whether the selection coroutine is active at the moment of the call.
                processWinnerAdNetwork.invoke(adInfoNotNull, this.isActive)
            }
        }
    }


    fun startTracking(adObject: Any?, adInfo: LevelPlayAdInfo) {
        cancelJobs()
        adInfoChanged.set(false)
        this.adInfo = WeakReference(adInfo)

        trackingJob = coroutineScope.launch {
            if (adObject == null)
                selectAdInfoAndContinueFlow()
            else
                trackBidding(adObject)
        }.also {
            // Runs the delayed check only when the job ends normally or with a non-cancellation
            // error. Expiry of withTimeout throws a CancellationException subtype, so it skips the
            // check too.
            it.invokeOnCompletion { throwable ->
                if (throwable !is CancellationException && !adInfoChanged.get()) {
                    launchAdInfoCheckWithDelay()
                }
            }
        }
    }

    fun cancelJobs() {
        selectionJob?.cancel()
        selectionJob = null
        adInfoCheckJob?.cancel()
        adInfoCheckJob = null
        trackingJob?.cancel()
        trackingJob = null
        adInfo?.clear()
        adInfo = null
    }

    private fun launchAdInfoCheckWithDelay() {
        adInfoCheckJob = coroutineScope.launch {
            // Waits 3 seconds when there is no config.
            delay((config?.getAdInfoCheckDelay() ?: 3).toDuration(DurationUnit.SECONDS))
            ensureActive()
            if (adInfoChanged.get()) {
                ErrorLogger.log("onAdInfoChangedWasCalled, so stopping adInfoSelectorJob!")
            } else {
                selectAdInfoAndContinueFlow()
            }
        }
    }

    private suspend fun trackBidding(adObject: Any) {
        // Defaults are a 30-second timeout and 50 between polls.
        withTimeout((config?.getTrackingTimeout() ?: 30).toDuration(DurationUnit.SECONDS)) {
            // decisionInstance is null when the reflection config names no class; md defaults to 6
            // and is passed on to ReflectionFinder.find.
            val decisionInstance = LevelPlayReflectionConfig.getInstance().getNetworkDecisionClass()?.let { className ->
                val md = (config?.getNetworkDecisionConfig()?.md) ?: 6
                ReflectionFinder.find(
                    AdCacheType.LEVELPLAY_NETWORK_DECISION_CLASS,
                    className,
                    adObject,
                    md
                )
            }
            // Poll until the network decision list is empty or the scope is cancelled
            var checkCondition = true
            while (isActive && checkCondition) {
                val methodName = LevelPlayReflectionConfig.getInstance().getNetworkDecisionField() ?: "d"
                val method = ReflectionReader.getFieldValue(decisionInstance, methodName)
                val result = ReflectionReader.getValueAt(method, 2)
                // Polling continues only while element 2 of the field value is a non-empty List;
                // any other value, including null, ends it.
                checkCondition =
                    result is List<*> && result.isNotEmpty()
                delay(config?.getPollingInterval() ?: 50)
            }
        }
    }

    /**
     * False when no ad info is held, for example after cancelJobs; otherwise compares the two
     * getAdNetwork values.
     */
    fun isSameAdNetwork(adInfo: LevelPlayAdInfo): Boolean {
        return if (this.adInfo?.get() == null) {
            false
        } else
            adInfo.getAdNetwork() == this.adInfo?.get()?.getAdNetwork()
    }

}
