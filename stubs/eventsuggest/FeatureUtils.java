// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the feature extractor of suggested events. Dense features need the rules that come with the
// on-device model; none is loaded here, so there are none. Predicted events are cached per button text.
package eventsuggest;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class FeatureUtils {
    public static final Map<String, String> cachedEvents = new ConcurrentHashMap<>();

    private FeatureUtils() {
    }

    public static float[] extractFeatures(String appId, JSONObject viewTree) {
        return null;
    }

    public static String buildTextFeature(String buttonText, String screenName, String appId) {
        return (appId + " | " + screenName + ", " + buttonText).toLowerCase(Locale.ROOT);
    }

    public static void cacheEvent(String eventName, String buttonText, float[] features) {
        cachedEvents.put(buttonText, eventName);
    }
}
