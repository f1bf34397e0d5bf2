package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

/**
 * Prebid's "interstitial" section of the SDK configuration: where the unit's event handler, the
 * primary ad server's ad and the MRAID web view and dialog lie inside a Prebid interstitial. A
 * part the section does not give falls back to an empty entry.
 */
public class PrebidAdNetworkInterstitialConfig {

    @NonNull
    private JSONObject interstitialJson = new JSONObject();
    private final PrebidObjectDetails eventHandlerDetails;
    private final PrebidObjectDetails adDetails;
    private final PrebidObjectDetails mraidWebViewConfig;
    private final PrebidObjectDetails mraidDialogConfig;

    public PrebidAdNetworkInterstitialConfig(@Nullable JSONObject networkJson) {
        if (networkJson != null && networkJson.optJSONObject("interstitial") != null) {
            interstitialJson = networkJson.optJSONObject("interstitial");
        }
        eventHandlerDetails = read("eh");
        adDetails = read("ad");
        mraidWebViewConfig = read("mraid_wv");
        mraidDialogConfig = read("mraid_dialog");
    }

    @NonNull
    private PrebidObjectDetails read(@NonNull String key) {
        JSONObject json = interstitialJson.optJSONObject(key);
        return json == null ? new PrebidObjectDetails()
                : StringFormatter.getGson().fromJson(json.toString(), PrebidObjectDetails.class);
    }

    @NonNull
    public PrebidObjectDetails getEventHandlerDetails() {
        return eventHandlerDetails;
    }

    @NonNull
    public PrebidObjectDetails getAdDetails() {
        return adDetails;
    }

    @NonNull
    public PrebidObjectDetails getMraidWebViewConfig() {
        return mraidWebViewConfig;
    }

    @NonNull
    public PrebidObjectDetails getMraidDialogConfig() {
        return mraidDialogConfig;
    }
}
