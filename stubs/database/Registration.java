// Stand-in for Firebase Realtime Database internals (firebase-database is not served): what a sync tree hands a
// listen provider with a query (its hash provider, its completion listener).
package database;

public interface Registration {
}
