package p.haeg.mediation

import com.unity3d.mediation.LevelPlayAdInfo
import org.json.JSONObject

/** The fields of a LevelPlay ad info (the auction's winner) as JSON, kept with the served ad. */
object LevelPlayAdInfoConverter {

    @JvmStatic
    fun convert(adInfo: LevelPlayAdInfo): JSONObject = JSONObject()
        .put("adUnitId", adInfo.getAdUnitId())
        .put("adFormat", adInfo.getAdFormat())
        .put("placementName", adInfo.getPlacementName())
        .put("auctionId", adInfo.getAuctionId())
        .put("adNetwork", adInfo.getAdNetwork())
        .put("instanceName", adInfo.getInstanceName())
        .put("instanceId", adInfo.getInstanceId())
        .put("creativeId", adInfo.getCreativeId())
        .put("revenue", adInfo.getRevenue())
        .put("precision", adInfo.getPrecision())
        .put("country", adInfo.getCountry())
}
