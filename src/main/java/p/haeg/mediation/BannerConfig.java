/*
 * Ad network configuration built from the given JSON, passing "banner" to its base.
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class BannerConfig extends AdNetworkConfig {

    public BannerConfig(JSONObject jSONObj) {
        super(jSONObj, "banner");
    }
}
