package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * A format's section of a network's configuration: formatJson is the section under the format's key
 * (an empty object when there is none), read by the subclass in onParsed, which runs once at
 * construction.
 */
public abstract class BaseFormatConfig {

    protected static final Gson gson = new GsonBuilder().create();

    @NonNull
    public final JSONObject formatJson;

    public BaseFormatConfig(@Nullable JSONObject config, @NonNull String formatKey) {
        JSONObject section = config != null ? config.optJSONObject(formatKey) : null;
        this.formatJson = section != null ? section : new JSONObject();
        onParsed();
    }

    public void onParsed() {
    }
}
