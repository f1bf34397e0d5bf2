/*
 * Ad network configuration built from the given JSON, passing "native" to its base.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NativeConfig extends AdNetworkConfig {

    public NativeConfig(@Nullable JSONObject jSONObj) {
        super(jSONObj, "native");
    }

}
