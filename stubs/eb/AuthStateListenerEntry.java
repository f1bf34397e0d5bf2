// Stand-in for Firebase Auth (firebase-auth is not served): an auth-state listener with the executor it is told on.
package eb;

import java.util.concurrent.Executor;

public class AuthStateListenerEntry {
    public final Object listener;
    public final Executor executor;

    public AuthStateListenerEntry(Object listener, Executor executor) { this.listener = listener; this.executor = executor; }
}
