// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a query the persistence
// tracks: its id, spec, last use, whether its data is complete, whether it is listened to.
package persistence;

import event.QuerySpec;

public final class TrackedQuery {
    public final long id;
    public final QuerySpec spec;
    public final long lastUse;
    public final boolean complete;
    public final boolean active;

    public TrackedQuery(long id, QuerySpec spec, long lastUse, boolean complete, boolean active) {
        this.id = id;
        this.spec = spec;
        this.lastUse = lastUse;
        this.complete = complete;
        this.active = active;
    }
}
