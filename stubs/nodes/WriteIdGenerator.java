// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the default source of ids for the .info tree.
package nodes;

public final class WriteIdGenerator {
    public static final WriteIdGenerator DEFAULT = new WriteIdGenerator();

    private long next;

    public synchronized long nextId() { return next++; }
}
