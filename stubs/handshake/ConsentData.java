// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): checks of the websocket handshake response.
package handshake;

import java.util.Map;
import websocket.ConnectionException;

public final class ConsentData {
    private ConsentData() {}

    public static void checkStatusLine(String line) {
        if (!line.startsWith("HTTP/1.1 101")) {
            throw new ConnectionException("connection failed: " + line);
        }
    }

    public static void checkHeaders(Map<?, ?> headers) {
        if (!"websocket".equals(headers.get("upgrade"))) {
            throw new ConnectionException("connection failed: missing header field in server handshake: Upgrade");
        }
        if (!"upgrade".equals(headers.get("connection"))) {
            throw new ConnectionException("connection failed: missing header field in server handshake: Connection");
        }
    }
}
