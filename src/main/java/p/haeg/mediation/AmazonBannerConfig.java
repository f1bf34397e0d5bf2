/*
 * Wraps a JSON configuration as an ad-network config that the base class labels "banner".
 */
package p.haeg.mediation;

import org.json.JSONObject;

public class AmazonBannerConfig extends AdNetworkConfig {
    public AmazonBannerConfig(JSONObject jsonConfig) {
        super(jsonConfig, "banner");
    }
}
