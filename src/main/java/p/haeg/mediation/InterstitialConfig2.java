/*
 * Passes the JSON object to AdNetworkConfig with the label "interstitial".
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class InterstitialConfig2 extends AdNetworkConfig {

	public InterstitialConfig2(JSONObject jsonObject) {
		super(jsonObject, "interstitial");
	}

}
