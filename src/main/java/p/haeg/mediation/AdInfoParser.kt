package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import org.json.JSONObject

/** The fields of an IronSource ad info (the network that served the ad) as JSON, kept with the served ad. */
object AdInfoParser {

    @JvmStatic
    fun parse(adInfo: AdInfo): JSONObject = JSONObject()
        .put("adUnit", adInfo.adUnit)
        .put("auctionId", adInfo.auctionId)
        .put("adNetwork", adInfo.adNetwork)
        .put("instanceName", adInfo.instanceName)
        .put("instanceId", adInfo.instanceId)
        .put("revenue", adInfo.revenue)
        .put("precision", adInfo.precision)
        .put("country", adInfo.country)
}
