// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): tracks the queries kept in the persistent cache.
package persistence;

public class QueryTracker {
    public final Object storage;
    public final Object logger;
    public final Object defaults;

    public QueryTracker(Object storage, Object logger, Object defaults) {
        this.storage = storage;
        this.logger = logger;
        this.defaults = defaults;
    }
}
