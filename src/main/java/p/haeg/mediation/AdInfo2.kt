package p.haeg.mediation

import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * One served ad as the adapters pass it on: the network that served it, the ad object, its format
 * and its unit id (or the bid token that stands for it).
 */
open class AdInfo2 @JvmOverloads constructor(
    var adNetwork: AdSdk,
    ad: Any?,
    val adFormat: AdFormat,
    var adUnitId: String? = null
) {
    /** The mediator that handed the ad over (the SDK the publisher calls). */
    val mediatorSdk: AdSdk
        get() = adNetwork

    /** The mediator's unit id of the ad, as the network handlers name it. */
    val mediatorAdUnitId: String?
        get() = adUnitId

    /** The network that served the ad inside the mediator; NONE until it is known. */
    var adNetworkSdk: AdSdk = AdSdk.NONE

    /** The mediator's extras for the ad and the serving network's own unit id and name. */
    var extras: Map<*, *>? = null
    var networkUnitId: String? = null

    /** The serving network's own placement of the ad: its unit id. */
    val placementId: String?
        get() = networkUnitId
    var networkName: String? = null
    /** The mediator's placement the ad was requested for, when it names one; else the network's placement it was served for. */
    var placementName: String? = null
        get() = field ?: networkUnitId

    /** The mediator's extra for [key]; null when it has none. */
    fun getExtra(key: String): Any? = extras?.get(key)

    /** The request the mediator made for the ad, the versions it reports, and what else it hands on. */
    var requestId: String = ""
    var mediatorVersion: String? = null
    var networkVersion: String? = null
    var creativeId: String? = null
    /** The mediator asks the network adapter to start its detection at once, not when the ad shows. */
    var useDetectionFrameworkImmediate: Boolean = false
    /** The serving network's placement, its network details and the ad's own details, as the mediator reports them. */
    var networkPlacement: String? = null
    var networkInfo: JSONObject? = null
    var adDetails: JSONObject? = null
    var payload: Any? = null

    var ad: Any? = ad
        private set

    /** The check result of the ad once it has one. */
    var result: AdResult? = null

    /** Drops the ad object, so these params no longer keep it alive. */
    fun clear() {
        ad = null
    }

    /** The mediator's SDK, the ad object and the drop of it, as the Java adapters name them. */
    fun getMediationSdk(): AdSdk = mediatorSdk

    fun getAdObject(): Any? = ad

    fun release() = clear()

    /** What an ad session reads of the mediator besides the ad: its extras for the ad. */
    fun getSessionConfig(): Map<*, *>? = extras

    /** The mediator's reference of the ad that the network details carry: its request id. */
    fun getMediatorData(): Any? = requestId
    /** The key the ad's entries are kept under in the handlers' cache: its request id. */
    fun getCacheKey(): String = requestId

    fun getAdFormatInfo(format: AdFormat): AdFormatInfo = AdFormatInfo(format)

    /** The creative id reported for the ad, as the adapters ask for it by mediator and network. */
    fun getCreativeId(mediationSdk: AdSdk?, networkSdk: AdSdk?): String? = creativeId

    /**
     * The ad's content as the mediator handed it over (its payload, when that is text), for the
     * wrappers that would otherwise extract it: only for this ad's own mediator and network.
     */
    fun getCachedAdData(mediationSdk: AdSdk, adNetwork: AdSdk): String? =
        (payload as? String)?.takeIf { mediationSdk == mediatorSdk && (adNetwork == adNetworkSdk || adNetworkSdk == AdSdk.NONE) }
}
