// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): puts TLS over a connected socket.
package transport;

import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsUpgrade {
    private TlsUpgrade() {}

    public static SSLSocket upgrade(SSLSocketFactory factory, Socket socket, String host, int port, Object connectionSpec)
            throws IOException {
        SSLSocket ssl = (SSLSocket) factory.createSocket(socket, host, port, true);
        ssl.startHandshake();
        return ssl;
    }
}
