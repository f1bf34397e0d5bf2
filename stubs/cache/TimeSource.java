// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the cache policy: the most bytes the persistent cache may hold.
package cache;

public class TimeSource {
    public final long maxSizeBytes;

    public TimeSource(long maxSizeBytes) { this.maxSizeBytes = maxSizeBytes; }

    public boolean shouldPrune(long currentSizeBytes) { return currentSizeBytes > maxSizeBytes; }
}
