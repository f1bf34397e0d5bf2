package p.haeg.mediation

/**
 * What a native network handler puts on the network's ad: the extractor that turns the ad into JSON
 * and the network's native components that find the ad's parts; no components when the ad gives none.
 */
class AdapterListener(
    val extractor: NativeAdExtractor,
    val components: Any?,
)
