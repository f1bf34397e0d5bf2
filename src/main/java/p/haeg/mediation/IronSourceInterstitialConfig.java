package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * The "interstitial" object supplies configJson, and its "raw" object supplies the RefString
 * details.
 */
public class IronSourceInterstitialConfig extends BaseAdNetworkConfig {

    public RefStringConfigAdNetworksDetails config;

    public IronSourceInterstitialConfig(@Nullable JSONObject config) {
        super(AdCacheType.IRONSOURCE_INTERSTITIAL_CID, null, null);
        // Only the "interstitial" sub-object is used. Otherwise configJson stays as the base
        // constructor left it.
        if (config != null && config.has("interstitial")) {
            this.configJson = config.optJSONObject("interstitial");
        }
        // Parsing runs in the constructor, after configJson has been chosen.
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        parseRawConfig();
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getConfig() {
        return config;
    }

    public final void parseRawConfig() {
        // configJson must be non-null here, since it is dereferenced directly.
        JSONObject rawConfig = configJson.optJSONObject("raw");
        // A missing "raw" object gives empty details rather than null.
        if (rawConfig == null) {
            this.config = new RefStringConfigAdNetworksDetails();
            return;
        }
        this.config = gson.fromJson(rawConfig.toString(), RefStringConfigAdNetworksDetails.class);
    }
}
