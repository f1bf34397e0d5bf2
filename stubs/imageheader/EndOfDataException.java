// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException as the shrunk build names it (the served Glide
// names it otherwise): a header read ran past the end of the data.
package imageheader;

import java.io.IOException;

public final class EndOfDataException extends IOException {
    public EndOfDataException() {
        super("Unexpectedly reached end of a file");
    }
}
