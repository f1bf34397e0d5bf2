// Stand-in for a library internal as the shrunk build names it (no served release has this name): something that
// opens a file channel to read from.
package bits;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface ChannelProvider {
    FileChannel openChannel() throws IOException;
}
