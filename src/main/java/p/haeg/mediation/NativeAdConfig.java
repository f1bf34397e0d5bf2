package p.haeg.mediation;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Native section of the network config. After parse, config is never null.
 */
public final class NativeAdConfig extends BaseAdNetworkConfig {
    public RefGenericConfigAdNetworksDetails config;

    public NativeAdConfig(JSONObject json) {
        super(json, "native");
    }

    @Override
    public void parse() {
        super.parse();
        parseConfig();
    }

    public final void parseConfig() {
        // A missing "obj" object or a null Gson result falls back to default details.
        RefGenericConfigAdNetworksDetails config = null;
        JSONObject configJSON = configJson.optJSONObject("obj");
        if (configJSON != null) {
            config = gson.fromJson(configJSON.toString(), RefGenericConfigAdNetworksDetails.class);
        }
        this.config = config != null ? config : new RefGenericConfigAdNetworksDetails();
    }

    public final RefGenericConfigAdNetworksDetails getConfig() {
        return config;
    }

}
