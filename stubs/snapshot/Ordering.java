// Stand-in for Firebase Realtime Database internals (firebase-database is not served): an index, the order a query
// puts children in.
package snapshot;

public abstract class Ordering {
}
