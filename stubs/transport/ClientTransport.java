// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the client transport's connection settings and state (proxy, socket factories, authority, attributes,
// frame handler) and the calls that end it.
package transport;

import core.CallStatus;
import frames.FrameErrorCode;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class ClientTransport {
    public static class ProxyDetails {
        public InetSocketAddress proxyAddress;
        public InetSocketAddress targetAddress;
        public String username;
        public String password;
    }

    public final Object lock = new Object();
    public ProxyDetails proxyDetails;
    public SocketFactory socketFactory = SocketFactory.getDefault();
    public SSLSocketFactory sslSocketFactory;
    public InetSocketAddress address;
    public String authority;
    public Object connectionSpec;
    public Map<Object, Object> attributes;
    public FrameLoop frameHandler;
    public CallStatus goAwayStatus;
    public Throwable failure;

    public int tlsPort() { return address.getPort(); }

    /** Opens a plain connection to the proxy; this stand-in speaks no proxy protocol. */
    public static Socket createProxySocket(ClientTransport transport, InetSocketAddress target, InetSocketAddress proxy,
            String username, String password) throws IOException {
        return transport.socketFactory.createSocket(proxy.getAddress(), proxy.getPort());
    }

    public void startGoAway(int lastStreamId, FrameErrorCode code, CallStatus status) { goAwayStatus = status; }

    public void onException(Throwable failure) { this.failure = failure; }
}
