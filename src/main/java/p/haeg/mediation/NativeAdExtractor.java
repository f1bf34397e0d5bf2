/*
 * Pulls JSON data out of a native ad object, either from the object alone, which may throw
 * JSONException, or together with optional ad data.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface NativeAdExtractor {
    @Nullable
    JSONObject extract(@NonNull Object obj) throws JSONException;

    @Nullable
    JSONObject extract(@NonNull Object obj, @Nullable AdData2 adData2);
}
