// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a node of the data tree
// (a leaf value or children by key, with a priority).
package snapshot;

public interface Snapshot {
}
