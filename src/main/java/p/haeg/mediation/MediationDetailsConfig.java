/*
 * Reads one mediation's section from an extra JSON config and parses it with Gson into
 * RefConfigMediationDetails.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;

import com.appharbr.sdk.configuration.model.mediations.RefConfigMediationDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MediationDetailsConfig {
    public RefConfigMediationDetails details;
    public final Gson gson = new GsonBuilder().create();
    public JSONObject jsonConfig = new JSONObject();

    public MediationDetailsConfig(@Nullable JSONObject extraConfig, @NonNull String mediationName) {
        // With no config or no such key, the empty object stays and parses to empty details; a
        // value that is not an object gives null from optJSONObject, so default details are built
        // instead.
        if (extraConfig != null && extraConfig.has(mediationName)) {
            this.jsonConfig = extraConfig.optJSONObject(mediationName);
        }
        parseDetails();
    }

    @NonNull
    public Integer getMd() {
        // Reads the details set by the constructor's parse.
        return this.details.getMd();
    }

    public void parseDetails() {
        if (this.jsonConfig == null) {
            this.details = new RefConfigMediationDetails();
        } else {
            this.details = this.gson.fromJson(this.jsonConfig.toString(), RefConfigMediationDetails.class);
        }
    }
}
