/*
 * Wires a myTarget interstitial into BaseAdapter2. The companion builds the network config,
 * including a request made from a cached registry entry, before the superclass constructor runs.
 * bindAdInfo creates a MyTargetInterstitialLoader and stores it as the shared data container,
 * which later handlers read through adLoader. When the ad activity is displayed and the loader's
 * metadata reports video, a player-data-ready event is dispatched. The companion's cachedAd is
 * static state shared by every instance: it is filled when the companion is initialized and
 * refreshed by onReload.
 */
package p.haeg.mediation

import android.app.Activity

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import kotlinx.coroutines.Dispatchers

import org.json.JSONObject

internal class MyTargetInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdapter2(
    adNetworkParams,
    MyTargetCompanion.createConfig(adNetworkParams),
    false
) {

    /** The ad's data container, which BaseAdapter2 reads as its data container. */
    private var adLoader: MyTargetInterstitialLoader?
        get() = dataContainer as? MyTargetInterstitialLoader
        set(value) {
            dataContainer = value
        }

    /**
     * Runs after BaseAdapter2's constructor, so the config passed to it is already in place.
     */
    init {
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    fun onReload() {
        MyTargetCompanion.loadCachedAd()
    }

    override fun bindAdInfo(ad: Any?, listener: AdInfo2?) {
        // Without both an ad and a listener no loader is made, and any previous container stays.
        if (ad == null || listener == null) return

        // The hard cast of bannerAd throws if it is not a MyTargetMetaDataExtractor. When adData
        // is null, null activity class names are passed.
        adLoader = MyTargetInterstitialLoader(
            ad,
            adData?.getDetails()?.getActivityClassNames(),
            AdFormat.INTERSTITIAL,
            listener,
            adNetworkParams.bannerAd as MyTargetMetaDataExtractor,
            eventBus
        )
    }

    fun onDataReady(data: Any?) {
        handleData(data)
    }

    /** The ad's data is ready: its container reads it. */
    private fun handleData(data: Any?) {
        // Does nothing until bindAdInfo has set a loader.
        adLoader?.onAdLoaded(data)
    }

    fun extractMetadata(ad: Any?): Any? = null

    fun transform(data: Any?, currentAdFormatDomain: String?): Any? {
        return data
    }

    fun getJsonData(data: Any): JSONObject? {
        // The data argument is ignored, and the JSON comes from the loader's metadata. The result
        // is null when there is no loader or the data is not a JSONObject.
        return (adLoader?.getAdMetaData()?.getData() as? JSONObject)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        // The superclass handling runs even when activity is null.
        super.onAdActivityDisplayed(activity)
        if (activity == null) return

        (adLoader?.getAdMetaData() as? MyTargetMetaDataExtractor)?.getMediaType()
            ?.let { mediaType ->
                if (mediaType == MediaType.VIDEO) {
                    eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
    }

    companion object MyTargetCompanion {

        /**
         * Written by loadCachedAd. It is null when the registry has no entry or the entry is not a
         * MyTargetAd.
         */
        var cachedAd: MyTargetAd? = null

        init {
            loadCachedAd()
        }

        fun loadCachedAd() {
            this.cachedAd =
                AdRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? MyTargetAd
        }

        /**
         * Reads cachedAd at call time, so a reload done before an adapter is constructed changes
         * that adapter's request.
         */
        fun createRequest(adNetworkParams: AdNetworkParams): AdRequestParams {
            return AdRequestParams(
                cachedAd,
                PlayerParams(
                    AdSdk.MYTARGET,
                    AdFormat.INTERSTITIAL,
                    AdResponseType.JSON,
                    adNetworkParams.scope,
                    AdCacheType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * Called in the superclass constructor arguments, so it can use only the params and
         * companion state.
         */
        fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adNetworkSdk,
                    createRequest(adNetworkParams)
                )
            )
        }

    }
}
