// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not
// served here): the repo of one database: its address, context, connection, sync trees, write ids and .info values.
package core;

import androidx.lifecycle.n0_2;
import connection.ConnectionSession;
import holders.CallbackHolder;
import java.util.HashMap;
import java.util.Map;
import sync.Wrapper;

public class WriteTask {
    public final WriteSessionKey sessionKey;
    public final SyncContext context;
    public ConnectionSession connection;
    public CallbackHolder infoHolder;
    public Object tracker;
    public n0_2 transactions;
    public Wrapper infoWrapper;
    public Wrapper dataWrapper;
    public Object clock;
    public long nextWriteId;
    public n0_2 logger;
    public final Map<Object, Object> info = new HashMap<>();

    public WriteTask(WriteSessionKey sessionKey, SyncContext context) {
        this.sessionKey = sessionKey;
        this.context = context;
        this.logger = context.logger("RepoOperation");
    }

    public void updateInfo(Object key, Object value) { info.put(key, value); }

    public void schedule(Runnable task) { task.run(); }
}
