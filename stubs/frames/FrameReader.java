// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): reads HTTP/2 frames from a source.
package frames;

import okio.BufferedSource;

public class FrameReader {
    public final BufferedSource source;

    public FrameReader(BufferedSource source) { this.source = source; }
}
