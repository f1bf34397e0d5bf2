// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the connection's settings; executor runs the listener's events.
package connection;

import java.util.concurrent.Executor;

public class SessionConfig {
    public final Executor executor;

    public SessionConfig(Executor executor) { this.executor = executor; }
}
