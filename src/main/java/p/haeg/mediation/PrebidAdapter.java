package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

/**
 * Prebid's "rewarded" section of the SDK configuration: where the unit's event handler and the
 * primary ad server's rewarded ad lie inside a Prebid rewarded unit. A part the section does not
 * give falls back to an empty entry.
 */
public class PrebidAdapter {

    @NonNull
    private JSONObject rewardedJson = new JSONObject();
    private final PrebidObjectDetails adNetworkDetails;
    private final PrebidObjectDetails rewardedAdDetails;

    public PrebidAdapter(@Nullable JSONObject networkJson) {
        if (networkJson != null && networkJson.optJSONObject("rewarded") != null) {
            rewardedJson = networkJson.optJSONObject("rewarded");
        }
        adNetworkDetails = read("eh");
        rewardedAdDetails = read("ad");
    }

    @NonNull
    private PrebidObjectDetails read(@NonNull String key) {
        JSONObject json = rewardedJson.optJSONObject(key);
        return json == null ? new PrebidObjectDetails()
                : StringFormatter.getGson().fromJson(json.toString(), PrebidObjectDetails.class);
    }

    @NonNull
    public PrebidObjectDetails getAdNetworkDetails() {
        return adNetworkDetails;
    }

    @NonNull
    public PrebidObjectDetails getRewardedAdDetails() {
        return rewardedAdDetails;
    }
}
