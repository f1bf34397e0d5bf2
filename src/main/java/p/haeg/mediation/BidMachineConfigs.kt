package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

/** BidMachine full-screen ads of one format ([tag]): where the ad's data is ("data"). */
class BidMachineConfig(networkJson: JSONObject?, tag: String) : AdNetworkConfig(networkJson, tag)

/** BidMachine banners: where the banner's web view is ("wv") and its data ("data"). */
class BidMachineBannerConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "banner") {
    val genericDetails: RefGenericConfigAdNetworksDetails get() = wv
}

/** BidMachine native ads: the field holding the ad's values and how deep to look for it ("data"). */
class BidMachineNativeConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "native") {
    fun getRefDetails(): RefStringConfigAdNetworksDetails = data
}
