// Stand-in for the Firebase app as the shrunk build names it (firebase-common's internals are not served
// under these names): its options and the listeners it tells about background changes; a deleted app is not active.
package keys;

import java.util.ArrayList;
import java.util.List;

public class AuthKeyUtils {
    public static class Options {
        public final String appId;

        public Options(String appId) { this.appId = appId; }
    }

    public final Options options;
    public final List<Object> listeners = new ArrayList<>();
    public boolean deleted;

    public AuthKeyUtils(Options options) { this.options = options; }

    public void ensureActive() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public void addListener(Object listener) { listeners.add(listener); }
}
