/*
 * Rewarded-format config. Its load, display and click timeouts come from a TimeoutSettings over
 * the "rewarded" section. Once parsing finishes, onParsed reads the "rm" object of the format JSON
 * into RefString details.
 */
package p.haeg.mediation;

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public final class RewardedAdConfig extends BaseFormatConfig implements TimeoutConfig {
    public final TimeoutSettings config;
    /**
     * Null until onParsed has run.
     */
    public RefStringConfigAdNetworksDetails refConfig;

    public RewardedAdConfig(JSONObject config) {
        super(config, "rewarded");
        this.config = new TimeoutSettings(config, "rewarded");
    }

    @Override
    public int getLoadTimeout() {
        return this.config.getLoadTimeout();
    }

    @Override
    public int getDisplayTimeout() {
        return this.config.getDisplayTimeout();
    }

    @Override
    public int getClickTimeout() {
        return this.config.getClickTimeout();
    }

    @Override
    public void onParsed() {
        super.onParsed();
        parseRefConfig();
    }

    public final RefStringConfigAdNetworksDetails getRefConfig() {
        return this.refConfig;
    }

    /**
     * Falls back to an empty details object when "rm" is absent or Gson yields null, so
     * getRefConfig is non-null once onParsed has run. formatJson is dereferenced directly and must
     * already be set.
     */
    public final void parseRefConfig() {
        JSONObject json = this.formatJson.optJSONObject("rm");
        RefStringConfigAdNetworksDetails details = null;
        String jsonString = json == null ? null : json.toString();
        if (jsonString != null) {
            details = gson.fromJson(jsonString, RefStringConfigAdNetworksDetails.class);
        }
        if (details == null) {
            details = new RefStringConfigAdNetworksDetails();
        }
        this.refConfig = details;
    }
}
