// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the default index, which
// orders children by priority, then key.
package snapshot;

public final class DefaultOrdering extends Ordering {
    public static final DefaultOrdering instance = new DefaultOrdering();

    private DefaultOrdering() {
    }
}
