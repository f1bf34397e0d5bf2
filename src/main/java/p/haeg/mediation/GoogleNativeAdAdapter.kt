package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import java.lang.ref.WeakReference

/**
 * Wraps the publisher's native-ad listener of an AdMob or GAM ad loader: the served ad arrives with
 * the load, becomes the slot's ad, is checked against the blocking rules by its assets (and by the
 * ad's JSON that [template] names, when the ad holds one), and goes on to the publisher's listener.
 */
internal open class GoogleNativeAdAdapter(mediationParams: MediationParams, template: JsonTemplate) :
    BaseAdWrapper<Any>(mediationParams) {

    private val reader = JsonMediatorAdapter(mediationParams.mediation, AdFormat.NATIVE, template)

    private val nativeAdListener = NativeAd.OnNativeAdLoadedListener { ad ->
        onNativeAdLoaded(ad)
        (params.adListener as? NativeAd.OnNativeAdLoadedListener)?.onNativeAdLoaded(ad)
        notifyLoaded()
    }

    override fun getLoadCallback(): Any? = nativeAdListener

    /** A native ad was served: the last ad's result no longer applies, and the new one is checked. */
    fun onNativeAdLoaded(ad: Any) {
        reloadAd()
        adRef = WeakReference(ad)
        reader.setAd(WeakReference(ad))
        postEvent(ad, buildAdInfo(ad, null, null), params.mediation.getName())
    }

    /** The slot's ad once one was served; before that the publisher's handle, which holds none. */
    override fun buildAdInfo(hostAd: Any, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(params.mediation, hostAd.takeIf { it is NativeAd || it is NativeCustomFormatAd }, AdFormat.NATIVE, adUnitId)

    /** The ad's getters, its assets and the JSON the template finds in it, as one description. */
    override fun describeAd(ad: Any): Any {
        val json = JsonHelper.describe(ad)
        for (part in listOfNotNull(NativeAdJsonConverter().extract(ad), reader.getData())) {
            part.keys().forEach { json.put(it, part.get(it)) }
        }
        return json
    }

    override fun releaseResources() {
        reader.release()
    }
}
