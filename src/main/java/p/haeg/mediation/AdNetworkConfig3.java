/*
 * Turns the "banner" section of a network configuration JSON into four typed config objects
 * through Gson. The constructor keeps that section, or an empty object when the input is null,
 * lacks "banner" or holds a non-object there, and then parseAll fills the fields. Each parse
 * method reads one sub-key ("view", "data", "event" or "wv") and falls back to a
 * default-constructed object when that key is missing or not an object.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

public class AdNetworkConfig3 {

    public RefGenericConfigAdNetworksDetails viewConfig;
    public RefJsonConfigAdNetworksDetails dataConfig;
    public RefStringConfigAdNetworksDetails eventConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;

    /**
     * Starts empty so every optJSONObject call has something to read and each config falls back to
     * its default.
     */
    public JSONObject bannerJson = new JSONObject();
    public final Gson gson;

    public AdNetworkConfig3(@Nullable JSONObject json2) {
        gson = StringFormatter.getGson();
        // A "banner" value that is not a JSON object makes optJSONObject return null, leaving the
        // empty default in place.
        if (json2 != null && json2.has("banner")) {
            JSONObject banner = json2.optJSONObject("banner");
            if (banner != null) {
                bannerJson = banner;
            }
        }
        // Must follow the gson and bannerJson assignments, since every parser uses both.
        parseAll();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getViewConfig() {
        return viewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void parseViewConfig() {
        JSONObject json = bannerJson.optJSONObject("view");
        if (json == null) {
            viewConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        // The org.json object is written out as text so Gson can map it onto the class.
        viewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
    }

    public final void parseDataConfig() {
        JSONObject json = bannerJson.optJSONObject("data");
        if (json == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
            return;
        }
        dataConfig = gson.fromJson(json.toString(), RefJsonConfigAdNetworksDetails.class);
    }

    public final void parseEventConfig() {
        JSONObject json = bannerJson.optJSONObject("event");
        if (json == null) {
            eventConfig = new RefStringConfigAdNetworksDetails();
            return;
        }
        eventConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
    }

    /**
     * Each parser writes only its own field, so the call order does not change the result.
     */
    public final void parseAll() {
        parseEventConfig();
        parseDataConfig();
        parseWebViewConfig();
        parseViewConfig();
    }

    public void parseWebViewConfig() {
        JSONObject json = bannerJson.optJSONObject("wv");
        if (json == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        webViewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
    }
}
