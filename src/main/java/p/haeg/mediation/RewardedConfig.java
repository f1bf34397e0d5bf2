package p.haeg.mediation;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed view of the "rewarded" configuration. configJson, gson and tagConfig come from the base
 * class. loadConfig parses the "tag", "obj", "adpc", "epdpc" and "prebid_epdpc" objects with Gson,
 * substituting a default-constructed instance for each missing key. Polling intervals and the
 * retry count are delegated to a PollingConfigHolder built from the same input. The "tracked"
 * array is not cached but re-read on each getPollingKeys call.
 */
public final class RewardedConfig extends BaseAdNetworkConfig implements PollingIntervalConfig {

    public final PollingConfigHolder pollerConfigHolder;
    public RefGenericConfigAdNetworksDetails objConfig;
    public RefDynamicPollerConfigAdNetworksDetails adpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails epdpcConfig;
    public RefDynamicPollerConfigAdNetworksDetails prebidEpdpcConfig;

    public RewardedConfig(JSONObject rewardedJsonObject) {
        super(AdCacheType.GAM_REWARDED_CID, rewardedJsonObject, "rewarded");
        // Built before loadConfig and given the whole input plus the "rewarded" key, as the base
        // class is, so the polling values are set by the time the constructor returns.
        this.pollerConfigHolder = new PollingConfigHolder(rewardedJsonObject, "rewarded");
        // The base constructor has already taken the "rewarded" object, when there is one, as configJson.
        loadConfig();
    }

    @Override
    public int getMinInterval() {
        return this.pollerConfigHolder.getMinInterval();
    }

    @Override
    public int getMaxInterval() {
        return this.pollerConfigHolder.getMaxInterval();
    }

    @Override
    public int getRetryCount() {
        return this.pollerConfigHolder.getRetryCount();
    }

    @Override
    public void loadConfig() {
        // The base loading runs first, then the rewarded-specific loaders; each loader overwrites
        // its field, so calling loadConfig again re-parses everything.
        super.loadConfig();
        loadTagConfig();
        loadObjConfig();
        loadAdpcConfig();
        loadEpdpcConfig();
        loadPrebidEpdpcConfig();
    }

    public final void loadEpdpcConfig() {
        JSONObject jsonObject = configJson.optJSONObject("epdpc");
        if (jsonObject == null) {
            epdpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            epdpcConfig = gson.fromJson(jsonObject.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void loadAdpcConfig() {
        JSONObject jsonObject = configJson.optJSONObject("adpc");
        if (jsonObject == null) {
            adpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            adpcConfig = gson.fromJson(jsonObject.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final void loadPrebidEpdpcConfig() {
        JSONObject jsonObject = configJson.optJSONObject("prebid_epdpc");
        if (jsonObject == null) {
            prebidEpdpcConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            prebidEpdpcConfig = gson.fromJson(jsonObject.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    public final RefDynamicPollerConfigAdNetworksDetails getEpdpcConfig() {
        return epdpcConfig;
    }

    /** How the ad's activity is searched for the views that show the ad ("adpc"). */
    public final RefDynamicPollerConfigAdNetworksDetails getPollingConfig() {
        return adpcConfig;
    }

    /** The class names of those views ("tracked"); none when the key is missing. */
    public final List<String> getPollingKeys() {
        List<String> keys = new ArrayList<>();
        JSONArray tracked = configJson.optJSONArray("tracked");
        // The loop condition also guards a missing array, and empty strings are skipped; for
        // example, ["A", "", "B"] gives [A, B].
        for (int i = 0; tracked != null && i < tracked.length(); i++) {
            if (!tracked.optString(i).isEmpty()) keys.add(tracked.optString(i));
        }
        return keys;
    }

    /** How deep the loaded ad is searched for its web view ("obj"). */
    public final RefGenericConfigAdNetworksDetails getWebViewConfig() {
        // Returns the same object as getObjConfig.
        return objConfig;
    }

    /**
     * Fills tagConfig, a field declared outside this class, from the "tag" object.
     */
    public final void loadTagConfig() {
        JSONObject jsonObject = configJson.optJSONObject("tag");
        if (jsonObject == null) {
            tagConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            tagConfig = gson.fromJson(jsonObject.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final RefGenericConfigAdNetworksDetails getObjConfig() {
        return objConfig;
    }


    public final void loadObjConfig() {
        JSONObject jsonObject = configJson.optJSONObject("obj");
        if (jsonObject == null) {
            objConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            objConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
