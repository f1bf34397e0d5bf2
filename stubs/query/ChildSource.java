// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the source a filter asks for
// complete children it does not hold.
package query;

public interface ChildSource {
}
