// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the websocket connection error.
package websocket;

public class ConnectionException extends RuntimeException {
    public ConnectionException(String message) { super(message); }

    public ConnectionException(String message, Throwable cause) { super(message, cause); }
}
