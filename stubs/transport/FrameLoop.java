// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the loop that reads a transport's frames.
package transport;

import frames.FrameReader;

public class FrameLoop {
    public final ClientTransport transport;
    public final FrameReader reader;

    public FrameLoop(ClientTransport transport, FrameReader reader) { this.transport = transport; this.reader = reader; }
}
