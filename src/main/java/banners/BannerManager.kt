package banners

import adconfig.AdUnitConfig
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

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

    fun show(activity: Activity, container: ViewGroup) {
        if (active && adView?.parent === container) return
        destroyBanner()
        active = true
        val unit = waterfall[index % waterfall.size]
        val view = AdView(activity)
        view.adUnitId = unit.adUnitId
        view.setAdSize(AdSize.BANNER)
        container.addView(view)
        adView = view
        view.loadAd(AdRequest.Builder().build())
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
