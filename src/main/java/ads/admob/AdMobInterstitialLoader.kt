/*
 * Starts loading an AdMob interstitial for one configured ad unit. loadAd either completes the
 * queue callback at once when there is no unit id, or builds an AdRequest with consent and Amazon
 * bid extras. It then posts an AdRunnable holding this loader, the callback, the tracker, the
 * activity and the builder, so the load itself runs later on the main thread.
 */
package ads.admob

import adconfig.AdUnitConfig
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import gating.LoadGate
import net.premiumads.sdk.admob.PremiumInterstitialAd
import queue.PostQueue
import tracking.AdTracker

class AdMobInterstitialLoader(
    @JvmField val config: AdUnitConfig,
    @JvmField val enabled: Boolean
) {
    var interstitialAd: InterstitialAd? = null
    @JvmField val appHarbrAd = AHAdMobInterstitialAd()
    @JvmField val gate = LoadGate(1)

    fun loadAd(
        activity: Activity,
        isGdpr: Boolean?,
        loadCallback: PostQueue?,
        globalEventsListener: AdTracker
    ) {

        // With an empty unit id no request is made and the callback is completed directly; a null
        // loadCallback throws here through the non-null assertion.
        if (config.adUnitId.isEmpty()) {
            loadCallback!!.complete()
            return
        }

        val builder = AdRequest.Builder().apply {
            // A null isGdpr is treated like false; when true, the same npa=1 bundle goes to the
            // AdMob adapter and to both custom-event classes.
            if (isGdpr == true) {
                val extras = Bundle().apply { putString("npa", "1") }
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                addNetworkExtrasBundle(AdmobCustomEventInterstitial::class.java, extras)
                addNetworkExtrasBundle(PremiumInterstitialAd::class.java, extras)
            }
            // A null or empty Amazon slot id adds no bundle.
            config.amazonSlotId?.takeIf { it.isNotEmpty() }?.let {
                addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobInterstitialRequestBundle(it)
                )
            }
        }

        // Posting defers the load until the current main-thread message finishes, even when called
        // from the main thread; the builder is handed over, not a built request.
        Handler(Looper.getMainLooper()).post(
            AdRunnable(
                this,
                loadCallback,
                globalEventsListener,
                activity,
                builder,
                0
            )
        )
    }

    override fun toString(): String = "AdMob(${config.name})"
}
