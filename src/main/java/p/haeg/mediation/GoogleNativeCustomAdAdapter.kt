package p.haeg.mediation

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/** Wraps the listener of an AdMob or GAM ad loader's custom-format native ads as GoogleNativeAdAdapter wraps that of its native ads. */
internal class GoogleNativeCustomAdAdapter(mediationParams: MediationParams, template: JsonTemplate) :
    GoogleNativeAdAdapter(mediationParams, template) {

    private val customAdListener = NativeCustomFormatAd.OnCustomFormatAdLoadedListener { ad ->
        onNativeAdLoaded(ad)
        (params.adListener as? NativeCustomFormatAd.OnCustomFormatAdLoadedListener)?.onCustomFormatAdLoaded(ad)
        notifyLoaded()
    }

    override fun getLoadCallback(): Any? = customAdListener
}
