package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

open class AdapterFactory {
    open fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter? {
        val adFormat = AdFormat.INTERSTITIAL

        //get the config for the adapter
        val adConfig = AdRegistry.getInstance().getConfig(AdSdk.MYTARGET, adFormat) as? MyTargetAd

        //create new inner loader
        val loader = MyTargetLoader(adFormat, adConfig)

        //set the ad view
        loader.setAdViewReference(WeakReference(adNetworkParams.adView))

        // set the loader on the params
        adNetworkParams.setAdRef(loader)

        // pick the adapter by whether the loader found its ad object
        return if (loader.hasAdObject()) {
            // The interstitial adapter is used only when the loader found its ad object; otherwise
            // the fallback adapter gets the same params.
            MyTargetInterstitialAdapter(adNetworkParams)
        } else {
            MyTargetFallbackAdapter(adNetworkParams)
        }
    }
}
