package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * A network format's section of the SDK configuration: [configJson] is the section under the key
 * (an empty object when there is none), parsed by the subclass in loadConfig. cacheType keys the
 * reflection lookups the section's paths serve.
 */
public abstract class BaseAdNetworkConfig {

    @NonNull
    public final AdCacheType cacheType;
    @NonNull
    public JSONObject configJson = new JSONObject();
    public RefJsonConfigAdNetworksDetails tagConfig = new RefJsonConfigAdNetworksDetails();
    public final Gson gson = new GsonBuilder().create();

    public BaseAdNetworkConfig(@NonNull AdCacheType cacheType, @Nullable JSONObject json, @Nullable String key) {
        this.cacheType = cacheType;
        JSONObject section = json != null && key != null ? json.optJSONObject(key) : null;
        if (section != null) {
            this.configJson = section;
        }
    }

    /** Reads the subclass's sub-configs from configJson; the subclass calls it once configJson is set. */
    public void loadConfig() {
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getTagConfig() {
        return tagConfig;
    }

    /**
     * Where a header-bidding network's bid id stands in the creative this network served: key the
     * marker it follows, ml how many characters from the marker on hold it, reg the id's pattern in
     * them. Read from the section's "bid" object; null when there is none.
     */
    @Nullable
    public BidKey details() {
        JSONObject bid = configJson.optJSONObject("bid");
        return bid != null ? gson.fromJson(bid.toString(), BidKey.class) : null;
    }

    public static class BidKey {
        public String key;
        public int ml;
        public String reg;
    }
}
