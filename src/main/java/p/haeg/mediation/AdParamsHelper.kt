package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** Fills in what a mediator tells the SDK about the network that served its ad. */
object AdParamsHelper {

    /** Stores the mediator's [extras] (given for an ad of [format]), the network's own unit id and the network. */
    @JvmStatic
    fun registerAdWithSdk(info: AdInfo2, extras: Map<*, *>?, format: AdFormat, networkUnitId: String?, adNetworkSdk: AdSdk) {
        info.extras = extras
        info.networkUnitId = networkUnitId
        info.adNetworkSdk = adNetworkSdk
    }

    /** The id of [sdk]; [expression] names it in the error when it has none. */
    @JvmStatic
    fun requireSdkId(expression: String, sdk: AdSdk?): Int =
        sdk?.id ?: throw NullPointerException("$expression must not be null")

    /** The mediator that handed over the ad of [params] ([expression] names where it is read). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun requireMediatorSdk(params: AdNetworkParams, expression: String): AdSdk = params.mediatorExtraData.mediatorSdk
}
