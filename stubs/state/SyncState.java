// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the default persistence manager: storage, logger, query tracker and cache policy.
package state;

import persistence.PersistenceManager;

public class SyncState extends PersistenceManager {
    public long trimCount;
    public Object storage;
    public Object logger;
    public Object queryTracker;
    public Object cachePolicy;
}
