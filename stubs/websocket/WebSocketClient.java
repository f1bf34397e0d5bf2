// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the websocket client: its socket, state
// (3 open, 5 closed), handshake, reader, writer and listener.
package websocket;

import connection.DeleteTagsBinding;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class WebSocketClient {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final URI uri;
    public Socket socket;
    public volatile int state;
    public Handshake handshake;
    public final FrameReader reader = new FrameReader();
    public final WriteBuffer writer = new WriteBuffer();
    public DeleteTagsBinding listener;

    public WebSocketClient(URI uri) {
        this.uri = uri;
        writer.client = this;
    }

    public Socket createSocket() throws IOException {
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        return new Socket(uri.getHost(), port);
    }

    public synchronized void close() {
        if (state == 5) return;
        state = 5;
        writer.stopped = true;
        if (writer.thread != null) writer.thread.interrupt();
        if (socket != null) {
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    public void notifyClosed() { state = 5; }
}
