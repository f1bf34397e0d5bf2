/*
 * Verifies Yandex interstitial ads on top of FullscreenAdNetworkAdapter. init looks up the Yandex
 * interstitial manager in the registry before initializeAd runs, and onRefresh looks it up again.
 * bindAdInfo hands the manager to the data provider of a YandexAdWrapper that watches the Yandex
 * ad activity. attachAd stores a weak reference to the ad in that wrapper's data holder, and
 * extractJson reads the holder's data back as JSON.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

import org.json.JSONObject

class YandexInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : FullscreenAdNetworkAdapter(adNetworkParams, createNetworkConfig(adNetworkParams), false) {

    private var yandexManager: YandexInterstitialManager? = null

    init {
        loadYandexManager()
        initializeAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null || adInfo == null) {
            return
        }
        // The wrapper is rebuilt on each bind and captures whichever manager is current at that
        // moment. A null object or null info leaves the previous wrapper in place.
        adWrapper =
            YandexAdWrapper(
                adObject,
                networkConfig?.getDetails()?.getActivityClassNames(),
                AdFormat.INTERSTITIAL,
                adInfo,
                YandexInterstitialDataProvider(yandexManager),
                adReporter,
            )
    }

    override fun extractJson(data: Any): JSONObject? {
        return adWrapper?.dataHolder?.getData() as? JSONObject?
    }

    override fun onRefresh() {
        super.onRefresh()
        loadYandexManager()
    }

    override fun attachAd(adObject: Any?, adUnitId: String?): Any? {
        // The WeakReference keeps the holder from holding the ad object alive.
        adWrapper.dataHolder?.setAdReference(WeakReference(adObject))
        return adWrapper.dataHolder?.getData()
    }

    override fun onAdShown(adObject: Any?) {
        processAdObject(adObject)
    }

    override fun getAdMetadata(adObject: Any?): Any? = null

    private fun loadYandexManager() {
        // The safe cast leaves the manager null when the registry has no Yandex interstitial entry
        // or holds another type.
        yandexManager = AdRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as? YandexInterstitialManager
    }

    companion object {

        /**
         * Lives in the companion because it runs as a superclass constructor argument, before any
         * instance member can be used.
         */
        fun createNetworkConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.requestId,
                    null,
                ),
            )
        }
    }
}
