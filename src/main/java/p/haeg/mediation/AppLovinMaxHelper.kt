/*
 * Reads AppLovin MAX ad objects and mediation responses into the values the mediation layer
 * stores: credentials, ad-unit keys, JSON details, adapter class names and the bid response.
 * Response parameters are found by ObjectSearcher inside any mediator object, and a banner's
 * listener is reached through MaxAdViewImpl by reflection. loadEnumState caches an enum constant
 * and a field name read from AdapterInfo2's JSON for the running MAX version, and injectEnumState
 * writes that constant into a MaxFullscreenAdImpl found in a given object.
 */
package p.haeg.mediation

import android.os.Bundle
import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.ads.MaxAdView
import org.json.JSONObject
import java.util.Locale

object AppLovinMaxHelper {

    /**
     * Only loadEnumState sets these two fields. enumConstant stays null when the JSON has no entry
     * for the version or the class lookup fails, so the next call tries again.
     */
    private var enumStateProperty: String = ""
    private var enumConstant: Any? = null

    fun loadEnumState() {
        if (enumConstant == null) {
            val sdkVer = AdapterRegistry.getAdapterVersion(AdSdk.MAX)
            AdapterInfo2.getInstance().getJson("mm").optJSONObject("v")?.optJSONObject(sdkVer)?.optJSONObject("es")
                ?.let {
                    enumStateProperty = it.optString("p", "")
                    val clazz = it.optString("c", "")
                    try {
                        // The nested enum's first constant is kept; an unknown class or a failed
                        // lookup is logged and leaves enumConstant null.
                        enumConstant = Class.forName("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl\$$clazz").enumConstants[0]
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
        }
    }

    /**
     * A missing response, a missing is_native flag or a null result from SafeRunner.run all give
     * false.
     */
    fun isNativeAd(mediationResponse: Any?): Boolean = SafeRunner.run {
        toResponseParams(mediationResponse)?.let { asResponseParams(it) }?.serverParameters?.getBoolean("is_native") ?: false
    } ?: false

    fun getBidResponse(mediationResponse: Any?): String? = SafeRunner.run {
        toResponseParams(mediationResponse)?.let {
            asResponseParams(it)?.bidResponse
        }
    }

    /**
     * Takes the first response that is either from the ad's own network name or already loaded; a
     * missing waterfall or any exception gives null.
     */
    fun getNetworkCredentials(ad: MaxAd): Bundle? = try {
        ad.waterfall?.networkResponses?.firstOrNull { info ->
            info.mediatedNetwork.name.equals(ad.networkName) || info.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED
        }?.credentials
    } catch (e: Exception) {
        null
    }

    /** The same for a mediator's ad object; null when it is not a MAX ad. */
    fun getNetworkCredentials(ad: Any?): Bundle? = (ad as? MaxAd)?.let { getNetworkCredentials(it) }

    /** The served network's credentials (zone, ad size and type...) as JSON; null without any. */
    fun getNetworkInfo(ad: MaxAd): JSONObject? = getNetworkCredentials(ad)?.let { toJson(it) }

    /**
     * Each value is stored as its toString, and a null value leaves its key out of the JSON.
     */
    internal fun toJson(credentials: Bundle): JSONObject =
        JSONObject().apply { credentials.keySet().forEach { put(it, credentials.get(it)?.toString()) } }

    fun getAdDetails(ad: MaxAd): JSONObject? = adToJson(ad)

    /**
     * Picks the response the same way as getNetworkCredentials. A blank adapterClassName falls
     * back to the adapter_class credential, then to the AppLovin name. With no matching response,
     * the ad's network name is used, then the AppLovin name.
     */
    fun getAdapterClassName(ad: MaxAd): String {
        return (ad.waterfall?.networkResponses?.firstOrNull { info ->
            info.mediatedNetwork.name.equals(ad.networkName) || info.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED
        }?.let { info ->
            val credentials = info.credentials
            val mediatedNetwork = info.mediatedNetwork
            mediatedNetwork.adapterClassName.ifBlank { credentials?.getString("adapter_class") ?: AdSdk.APPLOVIN.getName() }
        }) ?: ad.networkName ?: AdSdk.APPLOVIN.getName()
    }

    internal fun adToJson(ad: MaxAd?) = ad?.let {
        JSONObject().apply {
            put("revenue", ad.revenue)
            put("precision", ad.revenuePrecision)
            put("networkName", ad.networkName)
            put("networkPlacement", ad.networkPlacement)
            put("dspName", ad.dspName)
            put("dspId", ad.dspId)
            put("creativeId", ad.creativeId)
        }
    }

    /**
     * Without zone_id the key is built from size and type, so ad_size BANNER with ad_type ADVIEW
     * gives banner_adview; when both are missing the key is a lone underscore.
     */
    internal fun getZoneOrSizeKey(jsonAd: JSONObject): String {
        val columnKey = "zone_id"
        val zoneId = jsonAd.optString(columnKey)
        if (TextUtils.isEmpty(zoneId)) {
            val adSize = jsonAd.optString("ad_size", "").lowercase(Locale.US)
            val adType = jsonAd.optString("ad_type", "").lowercase(Locale.US)
            return "${adSize}_${adType}"
        }
        return zoneId
    }

    /**
     * Dots are stripped and the rest is read as one number, so 12.1.0 becomes 1210 and passes. A
     * null version passes, and a version that does not parse is logged and also passes.
     */
    internal fun isVersionSupported(sdkVersion: String?): Boolean {
        try {
            val minSupportedVersion = 1105
            if (sdkVersion != null) {
                val versionDigits = sdkVersion.replace(".", "")
                val versionNumber = versionDigits.toInt()
                return versionNumber >= minSupportedVersion
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return true
    }

    // Writes the configured enum constant into the fullscreen ad's state field via reflection.
    fun injectEnumState(element: Any?, state: Int) {
        // Returns early when the MAX fullscreen class is absent, so the class literal below is
        // reached only when the class exists.
        if (!SdkUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl")) return
        loadEnumState()
        enumConstant?.let { enumState ->
            try {
                // A found instance gets the cached constant written into its declared field named
                // by enumStateProperty, which is first made accessible.
                ObjectSearcher.findInstance(MaxFullscreenAdImpl::class.java, element, state)
                    ?.let { impl ->
                        impl.javaClass.getDeclaredField(enumStateProperty).run {
                            isAccessible = true
                            set(impl, enumState)
                        }
                    }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun toResponseParams(params: Any?): Any? {
        if (params == null) return null
        if (!SdkUtils.isClassAvailable("com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters")) return null

        return ObjectSearcher.findInstance(
            null,
            MaxAdapterResponseParameters::class.java,
            params,
            1
        )
    }

    private fun asResponseParams(params: Any?): MaxAdapterResponseParameters? {
        return params as? MaxAdapterResponseParameters
    }

    /**
     * Only a MaxAdView gives a result: its MaxAdViewImpl field is read first, then that impl's
     * adListener field. Any reflection failure gives null.
     */
    internal fun getAdListener(adView: Any): Any? {
        return try {
            adView.takeIf { it is MaxAdView }
                ?.let {
                    (it as MaxAdView).run {
                        ReflectionUtils.getField(
                            this,
                            ReflectionUtils.getClass(this.javaClass, "MaxAdViewImpl")
                        ) as? MaxAdViewImpl
                    }?.let { impl ->
                        ReflectionUtils.getField(
                            impl,
                            ReflectionUtils.getDeclaredField(impl.javaClass, "adListener")
                        )
                    }
                }
        } catch (e: Exception) {
            null
        }
    }
}

/** The ad unit of a MAX-served ad from its network's [credentials]: its zone, else its size and type; cleared without any. */
internal fun AdNetworkParams.setAdUnitId(credentials: Bundle?) {
    // Set to an empty string, not null, when there are no credentials.
    adUnitId = credentials?.let { AppLovinMaxHelper.getZoneOrSizeKey(AppLovinMaxHelper.toJson(it)) } ?: ""
}

/** The served MAX ad's creative, placement, network credentials and details, on the mediator's ad info. */
internal fun AdInfo2.withServedAd(maxAd: MaxAd): AdInfo2 = apply {
    creativeId = maxAd.creativeId
    networkPlacement = maxAd.networkPlacement
    networkInfo = AppLovinMaxHelper.getNetworkInfo(maxAd)
    adDetails = AppLovinMaxHelper.getAdDetails(maxAd)
}
