// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the click listener of suggested events; it knows the screen its button is on.
package eventsuggest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ButtonEventProcessor {
    public static final Set<String> seenEvents = Collections.synchronizedSet(new HashSet<>());

    public final String screenName;

    public ButtonEventProcessor(String screenName) {
        this.screenName = screenName;
    }
}
