package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

/**
 * Prebid's "rewarded" section of the SDK configuration: where the unit's event handler and the
 * primary ad server's rewarded ad lie inside a Prebid rewarded unit, and, for a rewarded video,
 * where its player and web view lie and how the player is followed. A part the section does not
 * give falls back to an empty entry (the player's defaults).
 */
public class PrebidAdapter {

    @NonNull
    private JSONObject rewardedJson = new JSONObject();
    private final PrebidObjectDetails adNetworkDetails;
    private final PrebidObjectDetails rewardedAdDetails;
    private final PrebidObjectDetails playerDetails;
    private final PrebidObjectDetails webViewDetails;
    private final RefPlayerConfigBase playerConfig;

    public PrebidAdapter(@Nullable JSONObject networkJson) {
        if (networkJson != null && networkJson.optJSONObject("rewarded") != null) {
            rewardedJson = networkJson.optJSONObject("rewarded");
        }
        adNetworkDetails = read("eh");
        rewardedAdDetails = read("ad");
        playerDetails = read("player_obj");
        webViewDetails = read("wv");
        JSONObject player = rewardedJson.optJSONObject("player");
        playerConfig = player == null ? new RefPlayerConfigBase()
                : StringFormatter.getGson().fromJson(player.toString(), RefPlayerConfigBase.class);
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

    @NonNull
    public PrebidObjectDetails getPlayerDetails() {
        return playerDetails;
    }

    @NonNull
    public PrebidObjectDetails getWebViewDetails() {
        return webViewDetails;
    }

    @NonNull
    public RefPlayerConfigBase getPlayerConfig() {
        return playerConfig;
    }
}
