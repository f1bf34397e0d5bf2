/*
 * Passes the JSON object to AdNetworkConfig with the label "rewarded".
 */
package p.haeg.mediation;

import org.json.JSONObject;

public final class RewardedAdListener extends AdNetworkConfig {

	public RewardedAdListener(JSONObject jsonObject) {
		super(jsonObject, "rewarded");
	}

}
