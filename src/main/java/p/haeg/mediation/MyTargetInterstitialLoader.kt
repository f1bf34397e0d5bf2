package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * What a myTarget full-screen adapter reads of the ad it follows: the ad's data as its data reader
 * ([metaDataExtractor]) finds it in the ad, read again when one of [activityClasses] (the activities
 * myTarget shows ads in) is displayed, and the served ad's ids.
 */
class MyTargetInterstitialLoader(
    ad: Any,
    private val activityClasses: List<String>?,
    adFormat: AdFormat,
    private val adInfo: AdInfo2,
    val metaDataExtractor: MyTargetMetaDataExtractor,
    eventBus: AdEventTracker,
) : AdNetworkDataContainer {

    private val adRef = WeakReference(ad)

    init {
        metaDataExtractor.setAdViewReference(adRef)
    }

    fun getAdMetaData(): MyTargetMetaDataExtractor = metaDataExtractor

    override fun getAdNetworkSdk(): AdSdk = AdSdk.MYTARGET

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    override fun getAdMarkup(): String? = metaDataExtractor.getData()?.toString()

    override fun getAdContentType(): AdContentType =
        if (metaDataExtractor.getData() is JSONObject) AdContentType.JSON else AdContentType.UNKNOWN

    override fun onActivityDisplayed(activity: Activity?) {
        if (activity != null && activityClasses?.contains(activity.javaClass.name) == true) {
            adRef.get()?.let { metaDataExtractor.setAdViewReference(WeakReference(it)) }
        }
    }

    override fun onAdLoaded(ad: Any?) {
        ad?.let { metaDataExtractor.setAdViewReference(WeakReference(it)) }
    }

    override fun release() {
        adRef.clear()
        metaDataExtractor.destroy()
    }
}

/** The myTarget rewarded ad's data container: the same reader of the ad's data. */
typealias MyTargetRewardedHandler = MyTargetInterstitialLoader

/** The player follower of a myTarget interstitial, with the interstitial config it was built for. */
class AdRequestParams(val config: MyTargetAd?, playerParams: PlayerParams) :
    PlayerCallbackHolder by MediaPlayerAdHandler(playerParams)

/** The follower of an ad's ExoPlayer video: the player search the markup holders run. */
typealias ExoPlayerHolder = AdMarkupHolder
