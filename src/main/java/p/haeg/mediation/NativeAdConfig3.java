/*
 * Reads the native-ad section of a network config. The base class takes the "native" object, then
 * loadConfig reads the "data" details, the md value from "nt_obj" and the "type" value. md
 * defaults to 2 and type to 1 when they are missing.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class NativeAdConfig3 extends BaseAdNetworkConfig {

    public int md = 2;
    public int type = 1;
    public RefJsonConfigAdNetworksDetails adConfigDetails;

    public NativeAdConfig3(@Nullable JSONObject data) {
        // The base constructor takes the "native" object, when there is one, as configJson.
        super(AdCacheType.ADMOB_NATIVE_CID, data, "native");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        readData();
        readNtObj();
        readType();
    }

    public final void readNtObj() {
        JSONObject ntObj = configJson.optJSONObject("nt_obj");
        if (ntObj != null) {
            // With no "nt_obj", md keeps its current value. An "nt_obj" without "md" sets md to 2.
            md = ntObj.optInt("md", 2);
        }
    }

    public final void readData() {
        JSONObject data = configJson.optJSONObject("data");
        if (data == null) {
            // A missing "data" object gives empty details, so adConfigDetails is never null after
            // loading.
            adConfigDetails = new RefJsonConfigAdNetworksDetails();
        } else {
            // Parsed with the inherited Gson instance by turning the JSON object back into a
            // string.
            adConfigDetails = gson.fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void readType() {
        if (configJson != null) {
            // A missing "type" key gives 1.
            type = configJson.optInt("type", 1);
        }
    }

}
