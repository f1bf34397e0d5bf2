// Stand-in for Glide's DefaultImageHeaderParser.Reader as the shrunk build names it (the served Glide names it
// and its members otherwise): reads an image header big-endian, one byte or one unsigned short at a time, and skips bytes.
package imageheader;

public interface ByteReader {
    int readUnsignedShort() throws EndOfDataException;

    short readUnsignedByte() throws EndOfDataException;

    long skip(long count);
}
