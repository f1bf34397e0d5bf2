// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a sink that writes once a socket's sink is attached.
package transport;

import java.net.Socket;
import okio.Sink;

public class DeferredSink {
    public Sink sink;
    public Socket socket;

    public void attach(Sink sink, Socket socket) { this.sink = sink; this.socket = socket; }
}
