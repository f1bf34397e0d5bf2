// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a source that is empty and closed.
package transport;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class ClosedInput implements Source {
    @Override public long read(Buffer sink, long byteCount) { return -1; }
    @Override public Timeout timeout() { return Timeout.NONE; }
    @Override public void close() {}
}
