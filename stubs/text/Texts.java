// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a message followed by a number.
package text;

public final class Texts {
    private Texts() {}

    public static String prefixed(long value, String prefix) { return prefix + value; }
}
