package p.haeg.mediation

import org.json.JSONObject

/**
 * Turns a network's native ad (BidMachine's, Bigo's) into JSON, from what its public getters return,
 * for the handler that NativeAdFactory or NativeAdapter puts on the ad.
 */
class NativeAdBuilder : NativeAdExtractor {
    override fun extract(obj: Any): JSONObject = JsonHelper.describe(obj)

    override fun extract(obj: Any, adData2: AdData2<*>?): JSONObject = extract(obj)
}

/**
 * The views of a native ad, as its wrapper hands them on (NativeAdWrapper's viewIdProvider): the
 * publisher registers them with the network's ad, so none are known beforehand.
 */
class NativeViewHolder
