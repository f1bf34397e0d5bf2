// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a token source (auth or app check); it keeps the listeners added to it.
package auth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventSource {
    public final List<Object> listeners = new ArrayList<>();

    public void addListener(Executor executor, Object listener) { listeners.add(listener); }
}
