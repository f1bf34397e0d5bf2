// Stand-in for Firebase Realtime Database internals (firebase-database is not served): collects the child changes a
// filter reports.
package change;

public class ReasonBinding {
}
