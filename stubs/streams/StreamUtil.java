// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the okio calls of the transport: buffer a source, a socket's source and sink.
package streams;

import java.io.IOException;
import java.net.Socket;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class StreamUtil {
    private StreamUtil() {}

    public static BufferedSource buffer(Source source) { return Okio.buffer(source); }
    public static Source sourceOf(Socket socket) throws IOException { return Okio.source(socket); }
    public static Sink sinkOf(Socket socket) throws IOException { return Okio.sink(socket); }
}
