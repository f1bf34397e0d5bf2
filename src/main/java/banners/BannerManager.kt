package banners

import adconfig.AdUnitConfig
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ads.ServiceProvider
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.ads.mediation.admob.AdMobAdapter
import gating.LoadGate

/**
 * The banner part of the ads manager: one AdMob banner in the container of the activity on screen, taken from
 * the waterfall at index; a blocked banner is logged through [gate].
 */
class BannerManager {
    val waterfallName = "main"
    val waterfall: List<AdUnitConfig> = AdUnitConfig.BANNER
    var active = false
    var index = 0
    var adView: AdView? = null
    val handler = Handler(Looper.getMainLooper())
    val gate = LoadGate(0)

    fun show(activity: Activity, container: ViewGroup, nonPersonalized: Boolean) {
        if (active && adView?.parent === container) return
        destroyBanner()
        active = true
        val unit = waterfall[index % waterfall.size]
        val view = AdView(activity)
        view.adUnitId = unit.adUnitId
        view.setAdSize(AdSize.BANNER)
        // The ad-quality check follows the banner when ServiceProvider kind 16 (its banner switch) says so.
        if (ServiceProvider(16)() == true) AppHarbr.addBanner<AdListener>(AdSdk.ADMOB, view, null, gate)?.let { view.adListener = it }
        container.addView(view)
        adView = view
        val request = AdRequest.Builder()
        if (nonPersonalized) request.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        view.loadAd(request.build())
    }

    fun cancelPending() {
        handler.removeCallbacksAndMessages(null)
    }

    fun destroyBanner() {
        val view = adView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
        adView = null
    }
}
