package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What a Unity rewarded adapter reads of the ad being shown: the creative data the mediator's data
 * reader ([dataAdapter]) parses out of Unity's ad activity once one of [clickableViewsData] (the
 * activity classes Unity shows ads in) is displayed, and the served ad's ids. The data is told on
 * [tracker] as the player's data. With [keepAliveTimeSeconds] off (no detection session), the data
 * is dropped once read.
 */
class UnityAdPlayerHandler(
    activity: Any,
    private val clickableViewsData: List<String>?,
    private val adInfo: AdInfo2,
    private val tracker: AdEventTracker,
    private val dataAdapter: BaseDataAdapter<*>,
    private val keepAliveTimeSeconds: Boolean,
) : AdNetworkDataContainer {

    private val activityRef = WeakReference(activity)

    /** The player's data: the data reader, whose data is the creative's JSON. */
    fun getPlayerData(): AdData2<*> = dataAdapter

    override fun getAdNetworkSdk(): AdSdk = AdSdk.UNITY

    override fun getAdUnitId(): String? = adInfo.adUnitId ?: dataAdapter.getAdUnitId()

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    override fun getAdMarkup(): String? = dataAdapter.getHtml() ?: dataAdapter.getData()?.toString()

    override fun getAdContentType(): AdContentType = when (dataAdapter.getFormat()) {
        AdResponseType.JSON -> AdContentType.JSON
        AdResponseType.VAST -> AdContentType.VAST
        AdResponseType.MRAID -> AdContentType.HTML
        AdResponseType.UNKNOWN -> AdContentType.UNKNOWN
    }

    override fun onActivityDisplayed(activity: Activity?) {
        val shown = activity ?: activityRef.get() as? Activity ?: return
        if (clickableViewsData?.contains(shown.javaClass.name) != true) return
        @Suppress("UNCHECKED_CAST")
        (dataAdapter as BaseDataAdapter<Any>).parseAdView(WeakReference(shown))
        tracker.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, dataAdapter.getData())
        if (!keepAliveTimeSeconds) dataAdapter.clearResources()
    }

    override fun onAdLoaded(ad: Any?) {}

    override fun release() {
        activityRef.clear()
        dataAdapter.clearResources()
    }
}
