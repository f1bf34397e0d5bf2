// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the websocket opening handshake: the request bytes sent first.
package websocket;

import java.nio.charset.StandardCharsets;

public class Handshake {
    public final String request;

    public Handshake(String request) { this.request = request; }

    public byte[] requestBytes() { return request.getBytes(StandardCharsets.UTF_8); }
}
