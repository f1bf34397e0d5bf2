// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the work initializer.
package app.startup;

public interface SyncManager {
}
