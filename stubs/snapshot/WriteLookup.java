// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a child key.
package snapshot;

public class WriteLookup {
}
