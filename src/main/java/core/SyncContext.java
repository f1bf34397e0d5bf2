// Stand-in for library internals under the names the shrunk build gives them (no served release has these names):
// a gRPC synchronization context, which runs the tasks it is given one at a time, in order; and the Firebase
// Realtime Database context a repo is built from: platform, logger, token sources, run loop and persistence settings.
package core;

import androidx.lifecycle.n0_2;
import auth.EventSource;
import client.ClientState;
import keys.AuthKeyUtils;

public class SyncContext {
    public n0_2 platform;
    public n0_2 logger;
    public ClientState clientState = new ClientState();
    public EventSource authTokenSource = new EventSource();
    public EventSource appCheckTokenSource = new EventSource();
    public n0_2 runLoop;
    public boolean persistenceEnabled;
    public String userAgent;
    public AuthKeyUtils app;
    public n0_2 persistenceRegistry;
    public String persistenceKey = "default";
    public long cacheSize = 10485760L;

    public synchronized void execute(ScheduledTask task) { task.run(); }

    public n0_2 platform() { return platform; }

    public n0_2 logger(String component) { return logger; }
}
