// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): an input that can be peeked ahead
// before reading (DefaultExtractorInput), here over a byte array.
package extractor;

public class BufferedSourceInput implements SourceInput {
    private final byte[] data;
    private int peekPosition;

    public BufferedSourceInput(byte[] data) {
        this.data = data;
    }

    public boolean advancePeek(int length, boolean allowEndOfInput) {
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new IllegalStateException("End of input");
        }
        peekPosition += length;
        return true;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new IllegalStateException("End of input");
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }
}
