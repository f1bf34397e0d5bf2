package p.haeg.mediation

/** Builds the network handler of an ad request for its params; null when it builds none. */
fun interface AdRequestFactory {
    fun createAdRequest(adNetworkParams: AdNetworkParams): AdAdapter?
}
