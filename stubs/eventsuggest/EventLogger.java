// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// keeps the event suggested for each click token.
package eventsuggest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventLogger {
    public static final Map<String, String> suggestions = new ConcurrentHashMap<>();

    private EventLogger() {
    }

    public static void logSuggestedEvent(String token, String eventName) {
        suggestions.put(token, eventName);
    }
}
