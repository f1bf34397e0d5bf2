// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the persistence manager used when persistence is off: stores nothing.
package fallback;

import persistence.PersistenceManager;

public class NullObject extends PersistenceManager {
    public final int kind;

    public NullObject(int kind) { this.kind = kind; }
}
