package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

abstract class BaseAdAdapter(
    protected val adNetworkParams: AdNetworkParams,
    protected var adData: AdNetworkConfig5?
) : AdAdapter {

    protected val eventQueue = JsExtractorQueue()

    protected val eventDispatcher = adNetworkParams.eventBus

    /**
     * adData is nulled after release so later onAdPaused, onAdClosed and getSdkClassNames calls do
     * nothing.
     */
    override fun destroy() {
        unregisterForegroundListener()
        adNetworkParams.release()
        eventQueue.release()
        adData?.release()
        adData = null
    }

    override fun onAdShown(adView: Any?) {
        handleAdDisplayed(adView)
    }

    /** The mediator saw the ad's impression: it is recorded on the ad's tracker. */
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
    }

    override fun onAdPaused() {
        adData?.pause()
    }

    override fun getNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    fun getAdParams(): AdNetworkParams = adNetworkParams

    /** Looks for the ad's web view for the handler's JS wrapper flow. */
    fun getJsExtractor(): JsExtractorQueue = eventQueue

    /** The network that served the ad; NONE until known. */
    open fun getAdSdk(): AdSdk = adNetworkParams.mediatorExtraData.adNetworkSdk

    /** The mediator started following the ad: the handler starts its check. */
    override fun onStarted() {
        start()
    }

    open fun start() {}

    /** The mediator is done with the ad: the handler stops its check. */
    override fun onFinished() {
        onStop()
    }

    open fun onStop() {}

    /** The app came back to the ad being shown. */
    open fun onResumed() {}

    protected fun getSdkClassNames(): List<String>? {
        return adData?.getDetails()?.getActivityClassNames()
    }

    protected open fun onPrepare() {}

    protected open fun onReset() {}

    private fun isActivityAllowed(activity: Activity?): Boolean {
        // With no details or no class names, no activity is ever accepted.
        val sdkClasses = adData?.getDetails()?.getActivityClassNames() ?: return false
        return sdkClasses.contains(activity?.javaClass?.name)
    }

    /**
     * A null or empty list gives false.
     */
    private fun hasAvailableSdkClass(sdkClasses: List<String>?) = sdkClasses?.any {
        SdkUtils.isClassAvailable(it)
    } ?: false

    /**
     * Tries the passed object if it is an Activity, then the tracked current activity, and only
     * then waits for a foreground one.
     */
    private fun displayAd(obj: Any?) {

        val sdkClasses = adData?.getDetails()?.getActivityClassNames()

        // If none of the SDK's activity classes can be loaded, nothing is resolved and no
        // foreground listener is registered.
        if (!hasAvailableSdkClass(sdkClasses)) {
            return
        }

        val objActivity = obj as? Activity
        if (objActivity != null && isActivityAllowed(objActivity)) {
            onAdActivityDisplayed(objActivity)
            return
        }

        // Fall back to the currently tracked activity before waiting for the next foreground one
        val currentActivity = ActivityTracker.currentActivity()
        if (isActivityAllowed(currentActivity)) {
            onAdActivityDisplayed(currentActivity)
            return
        }

        showOnForeground()
    }

    private fun showOnForeground() {
        // In the background no activity is looked for; the next foreground one is awaited.
        val foundActivity = if (ActivityTracker.isAppInBackground()) null else ActivityFinder.find()
        if (isActivityAllowed(foundActivity)) {
            onAdActivityDisplayed(foundActivity)
        } else {
            SdkComponents.globalEventBus().subscribe(BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
        }
    }

    private fun unregisterForegroundListener() {
        SdkComponents.globalEventBus().unsubscribe(BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
    }

    /**
     * The listener stays subscribed until an accepted activity arrives; cleared references are
     * ignored.
     */
    private fun onForegroundActivityChanged(eventData: WeakReference<Activity>?) {
        val activity = eventData?.get() ?: return
        if (isActivityAllowed(activity)) {
            unregisterForegroundListener()
            onAdActivityDisplayed(activity)
        }
    }

    protected open fun onAdActivityDisplayed(activity: Activity?) {
        eventDispatcher.dispatch(BlockingEventType.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    /**
     * Consumption is reported before ON_AD_DISPLAYED. Only full-screen formats go on to resolve
     * the ad activity.
     */
    fun handleAdDisplayed(obj: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData.result)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_DISPLAYED, obj)
        if (adNetworkParams.mediatorExtraData.adFormat.isFullScreenFormat()) {
            displayAd(obj)
        }
    }

    private fun reportUserConsumed(obj: Any?) {
        // Invalid results are not posted.
        if (ResultChecker.isValid(obj)) {
            SdkComponents.globalEventBus().post(BlockingEventType.APP_ON_USER_CONSUMED, obj)
        }
    }

    override fun onAdClicked() {
        eventDispatcher.dispatch(BlockingEventType.ON_AD_CLICKED, true)
    }

    override fun onAdClosed() {
        adData?.onAdClosed()
        eventDispatcher.dispatch(BlockingEventType.ON_AD_CLOSED, null)
    }

    override fun onAdLoaded(adView: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData.result)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_LOADED, adView)
    }
}
