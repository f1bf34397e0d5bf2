// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the tag a sync tree gives a
// listened query.
package database;

public class EventTarget {
}
