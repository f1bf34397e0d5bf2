package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.tasks2.StringFormatter;

/**
 * Parses the "banner" section of a configuration JSON into four typed details objects with Gson:
 * "data", "wv", "fno" and "fview". Each loader reads its key from bannerJson. When the key is
 * missing or is not an object, it stores a default-constructed instance instead, so each getter
 * has a value after construction. The constructor passes the whole JSON to BaseConfig, keeps only
 * the banner object, and loads all four at once.
 */
public class BannerConfig2 extends BaseConfig {

    public final Gson gson = StringFormatter.Companion.getGson();
    public JSONObject bannerJson;

    public RefJsonConfigAdNetworksDetails dataConfig;
    public RefGenericConfigAdNetworksDetails fviewConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails fnoConfig;

    public BannerConfig2(JSONObject bannerJson) {
        super(bannerJson, "banner");
        // A null input, or a "banner" key that is missing or not an object, yields an empty
        // object, so the loaders can call optJSONObject without null checks.
        if (bannerJson != null && bannerJson.optJSONObject("banner") != null) {
            this.bannerJson = bannerJson.optJSONObject("banner");
        } else {
            this.bannerJson = new JSONObject();
        }
        // Calling loadAllConfigs again later re-reads bannerJson and replaces all four objects.
        loadAllConfigs();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getFviewConfig() {
        return fviewConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getFnoConfig() {
        return fnoConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void loadDataConfig() {
        JSONObject jsonObject = bannerJson.optJSONObject("data");
        if (jsonObject == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            // Converts the org.json object to text so Gson can parse it; a value whose type does
            // not match the target field makes fromJson throw instead of falling back to the
            // default.
            dataConfig = gson.fromJson(jsonObject.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void loadFviewConfig() {
        JSONObject jsonObject = bannerJson.optJSONObject("fview");
        if (jsonObject == null) {
            fviewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            fviewConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadFnoConfig() {
        JSONObject jsonObject = bannerJson.optJSONObject("fno");
        if (jsonObject == null) {
            fnoConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            fnoConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadAllConfigs() {
        loadDataConfig();
        loadWebViewConfig();
        loadFnoConfig();
        loadFviewConfig();
    }

    public final void loadWebViewConfig() {
        JSONObject jsonObject = bannerJson.optJSONObject("wv");
        if (jsonObject == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

}
