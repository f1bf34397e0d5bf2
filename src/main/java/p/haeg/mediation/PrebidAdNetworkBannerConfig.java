package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

/**
 * Prebid's "banner" section of the SDK configuration: where the MRAID web view lies inside a
 * Prebid banner, and how its video player is followed. Without the section the entries are the
 * defaults (ObjectSearcher's default depth, the player's defaults).
 */
public class PrebidAdNetworkBannerConfig {

    private final PrebidObjectDetails adDetails;
    private final RefPlayerConfigBase playerConfig;

    public PrebidAdNetworkBannerConfig(@Nullable JSONObject networkJson) {
        JSONObject banner = networkJson == null ? null : networkJson.optJSONObject("banner");
        JSONObject webView = banner == null ? null : banner.optJSONObject("wv");
        adDetails = webView == null ? new PrebidObjectDetails()
                : StringFormatter.getGson().fromJson(webView.toString(), PrebidObjectDetails.class);
        JSONObject player = banner == null ? null : banner.optJSONObject("player");
        playerConfig = player == null ? new RefPlayerConfigBase()
                : StringFormatter.getGson().fromJson(player.toString(), RefPlayerConfigBase.class);
    }

    @NonNull
    public RefPlayerConfigBase getPlayerConfig() {
        return playerConfig;
    }

    @NonNull
    public PrebidObjectDetails getAdDetails() {
        return adDetails;
    }
}
