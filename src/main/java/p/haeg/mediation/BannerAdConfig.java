package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/** A network's banner section: where the banner's tag HTML ("tag") and its data ("data") are in the banner's object. */
public class BannerAdConfig extends BaseFormatConfig {

    public RefStringConfigAdNetworksDetails tagConfig;
    public RefStringConfigAdNetworksDetails dataConfig;

    public BannerAdConfig(@Nullable JSONObject config) {
        super(config, "banner");
    }

    @Override
    public void onParsed() {
        super.onParsed();
        tagConfig = parse("tag");
        dataConfig = parse("data");
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getTagConfig() {
        return tagConfig;
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    /** A missing section reads as default details. */
    @NonNull
    private RefStringConfigAdNetworksDetails parse(@NonNull String key) {
        JSONObject section = formatJson.optJSONObject(key);
        RefStringConfigAdNetworksDetails details = section != null ? gson.fromJson(section.toString(), RefStringConfigAdNetworksDetails.class) : null;
        return details != null ? details : new RefStringConfigAdNetworksDetails();
    }
}
