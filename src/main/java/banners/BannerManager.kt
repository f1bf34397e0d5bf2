package banners

import adconfig.AdUnitConfig
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.ads.mediation.admob.AdMobAdapter

/**
 * The banner part of the ads manager: one AdMob banner in the container of the activity on screen, taken from
 * the waterfall at index.
 */
class BannerManager {
    val waterfallName = "main"
    val waterfall: List<AdUnitConfig> = AdUnitConfig.BANNER
    var active = false
    var index = 0
    var adView: AdView? = null
    val handler = Handler(Looper.getMainLooper())

    fun show(activity: Activity, container: ViewGroup, nonPersonalized: Boolean) {
        if (active && adView?.parent === container) return
        destroyBanner()
        active = true
        val unit = waterfall[index % waterfall.size]
        val view = AdView(activity)
        view.adUnitId = unit.adUnitId
        view.setAdSize(AdSize.BANNER)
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
