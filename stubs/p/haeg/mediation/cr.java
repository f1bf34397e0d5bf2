// Stand-in for the ad-quality SDK's internal class cr (not served): a(key, status, message, model) keeps the fetch
// status and model handed for the key.
package p.haeg.mediation;

import java.util.HashMap;
import java.util.Map;

public final class cr {
    public static final Map<String, o9_2> statuses = new HashMap<>();
    public static final Map<String, k_2> models = new HashMap<>();

    public static void a(String key, o9_2 status, String message, k_2 model) {
        statuses.put(key, status);
        models.put(key, model);
    }
}
