// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the TLS details of a connection.
package core;

import javax.net.ssl.SSLSession;

public class TlsInfo {
    public final SSLSession session;

    public TlsInfo(SSLSession session) { this.session = session; }
}
