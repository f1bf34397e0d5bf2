/*
 * Pulls metadata from a BidMachine native ad: its creative id, whether it has video, and a map
 * found by reflection and turned into JSON. The config from AdRegistry guides the reflection. It
 * is loaded at creation and again on reset.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import io.bidmachine.nativead.NativeAd
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class BidMachineNativeAdapter : AdMetaDataExtractor<Any>() {

    private var config: BidMachineNativeConfig? = null
    private var data: JSONObject? = null
    private var creativeId: String = ""
    private var adType = MediaType.NORMAL

    init {
        loadConfig()
    }

    override fun populateData(adView: WeakReference<Any>) {
        // Reads only while the creative id is blank and the SDK class is present, so an ad with no
        // creative id is read again on the next call.
        if (creativeId.isBlank() && SdkUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            (adView.get() as? NativeAd)?.let { nativeAd ->
                creativeId = nativeAd.auctionResult?.creativeId ?: ""
                if (nativeAd.hasVideo()) {
                    adType = MediaType.VIDEO
                }
                config?.getRefDetails()?.let { nativeConfig ->
                    val values = ReflectionUtils.findValue(nativeAd, nativeConfig.key, nativeConfig.md)?.getValue() as? Map<*, *>
                    values?.let { data = JSONObject(Gson().toJson(it).toString()) }
                }
            }
        }
    }

    override fun reset() {
        loadConfig()
    }

    override fun getAdSdk() = adType

    override fun getAdUnitId() = creativeId

    override fun getAdConfig() = AdPlacementType.NATIVE_AD

    override fun getData(): JSONObject? {
        return data
    }

    private fun loadConfig() {
        // With a safe cast, any other config type leaves config null, and populateData then skips
        // the JSON step.
        config = AdRegistry.getInstance().getConfig(
            AdSdk.BID_MACHINE, AdFormat.NATIVE
        ) as? BidMachineNativeConfig
    }

    override fun destroy() {
        data = null
        creativeId = ""
    }


}
