// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): passes the app's foreground/background changes to a connection.
package auth;

public class EventDispatcher {
    public final Object session;

    public EventDispatcher(Object session) { this.session = session; }
}
