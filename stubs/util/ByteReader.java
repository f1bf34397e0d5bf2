// Stand-in for media3's ParsableByteArray as the shrunk build names it: a byte buffer read
// big-endian from a position; reset(limit) starts it over.
package util;

public final class ByteReader {
    public byte[] data;
    private int position;
    private int limit;

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public long readUnsignedInt() {
        if (position + 4 > limit) {
            throw new IndexOutOfBoundsException("Fewer than 4 bytes left");
        }
        long value = (data[position] & 0xFFL) << 24
                | (data[position + 1] & 0xFFL) << 16
                | (data[position + 2] & 0xFFL) << 8
                | (data[position + 3] & 0xFFL);
        position += 4;
        return value;
    }
}
