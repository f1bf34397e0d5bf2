// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the keys of the repo's .info values.
package core;

public final class InfoKeys {
    public static final String AUTHENTICATED = "authenticated";
    public static final String CONNECTED = "connected";

    private InfoKeys() {}
}
