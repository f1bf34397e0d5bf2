// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a query's spec (the path and
// the query parameters it listens to).
package event;

public class QuerySpec {
}
