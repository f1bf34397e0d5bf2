// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a node together with the
// index its children are ordered by.
package snapshot;

public class IndexedSnapshot {
}
