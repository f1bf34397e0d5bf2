// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the persistent connection of a repo; it
// keeps the writes it is asked to send, and an idle session may be interrupted.
package connection;

import java.util.ArrayList;
import java.util.List;

public class ConnectionSession {
    public final Object config;
    public final Object key;
    public final Object owner;
    public final List<Object[]> sentWrites = new ArrayList<>();
    public Object idleTimer;
    public long lastActivity = System.currentTimeMillis();
    public boolean initialized;
    public String interruptReason;

    public ConnectionSession(Object config, Object key, Object owner) {
        this.config = config;
        this.key = key;
        this.owner = owner;
    }

    public void initialize() { initialized = true; }

    public boolean isIdle() { return sentWrites.isEmpty(); }

    public void interrupt(String reason) { interruptReason = reason; }

    public void scheduleIdleCheck() { idleTimer = this; }

    public void sendWrite(String action, List<String> path, Object data, Object hash, Object onComplete) {
        lastActivity = System.currentTimeMillis();
        sentWrites.add(new Object[] { action, path, data, hash, onComplete });
    }
}
