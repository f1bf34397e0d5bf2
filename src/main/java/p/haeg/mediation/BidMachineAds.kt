package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** Reads a BidMachine full-screen ad's markup out of the ad (its config's "data" section); [isReady] once found. */
class BidMachineAdRequest(adFormat: AdFormat, config: BidMachineConfig) : ConfigDataExtractor(
    config, if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_HTML else AdDataKind.UNKNOWN
) {
    fun isReady(): Boolean = hasData()
}

/** The BidMachine rewarded ad's data, as the rewarded factory names it. */
typealias BidMachineAdData = BidMachineAdRequest

/** Follows a BidMachine full-screen ad whose data could not be read. */
typealias BidMachineFallbackAdapter = FallbackAdapter

/** Follows a BidMachine full-screen ad whose data the factory's [BidMachineAdRequest] read. */
class BidMachineInterstitialAdapter(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun extractor(): AbstractAdAdapter2<Any>? = factoryExtractor()
}

/** The BidMachine rewarded adapters, as the rewarded factory names them. */
typealias BidMachineRewardedDefaultHandler = BidMachineFallbackAdapter
typealias BidMachineRewardedReflectionHandler = BidMachineInterstitialAdapter
