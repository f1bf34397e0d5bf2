// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the listener a sync tree reports to; it reports to its repo.
package core;

public class SyncListener {
    public final Object repo;

    public SyncListener(Object repo) { this.repo = repo; }
}
