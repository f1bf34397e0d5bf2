// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): its assertions.
package runtime;

public final class Checks {
    private Checks() {}

    public static void check(String message, boolean condition) {
        if (!condition) throw new AssertionError("hardAssert failed: " + message);
    }
}
