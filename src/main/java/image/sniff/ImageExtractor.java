/*
 * Detects whether an input stream holds an AVIF, HEIC or WebP still image by comparing two
 * four-byte big-endian words, and hands every other operation to a single-track extractor built
 * for the matching MIME type. The kind value set in the constructor picks both the signature that
 * sniff checks and the MIME type of that extractor. A caller sniffs first, and after a match uses
 * init, read and seek, which all pass straight through to the single-track extractor.
 */
package image.sniff;

import common.TimeSource;
import extractor.BufferedSourceInput;
import extractor.FormatExtractor;
import extractor.OutputSink;
import extractor.SingleTrackExtractor;
import extractor.SourceInput;
import util.ByteReader;

public final class ImageExtractor implements FormatExtractor{
    /**
     * 1 selects the HEIF/HEIC signature and 2 selects RIFF/WebP. Any other value, 0 included, gets
     * the AVIF type in the constructor, and sniff also checks the AVIF brand for kind 0.
     */
    public final int kind;
    public final SingleTrackExtractor sniffer;
    /**
     * A four-byte buffer that is reset before each peek and then reused for every signature
     * comparison.
     */
    public final ByteReader scratch;

    public ImageExtractor(int kind){
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.scratch = new ByteReader(4);
                // The two -1 arguments are the same for all three MIME types, so only the type
                // string differs between kinds.
                this.sniffer = new SingleTrackExtractor(-1, -1, "image/heif");
                break;
            case 2:
                this.scratch = new ByteReader(4);
                this.sniffer = new SingleTrackExtractor(-1, -1, "image/webp");
                break;
            default:
                this.scratch = new ByteReader(4);
                this.sniffer = new SingleTrackExtractor(-1, -1, "image/avif");
                break;
        }
    }

    @Override
    public final void release(){
        switch (this.kind) {
        }
    }

    private final void closeStream(){}

    private final void resetSniffer(){}

    private final void flushBuffer(){}

    @Override
    public final void seek(long position, long timeUs){
        // All three branches make the same call, so seeking behaves the same for every kind.
        switch (this.kind) {
            case 0:
                this.sniffer.seek(position, timeUs);
                break;
            case 1:
                this.sniffer.seek(position, timeUs);
                break;
            default:
                this.sniffer.seek(position, timeUs);
                break;
        }
    }

    @Override
    public final boolean sniff(SourceInput input){
        // Each comparison covers exactly length bytes, read as one unsigned int, which matches the
        // four-byte scratch buffer.
        int length = 4;
        switch (this.kind) {
            case 0: {
                // The cast throws if the input is not a BufferedSourceInput, because sniff relies
                // on its peek methods.
                BufferedSourceInput source = (BufferedSourceInput) input;
                // In the box-based branches, advancePeek is called before the first peekFully,
                // while the RIFF branch calls it between its two peeks. The two layouts therefore
                // compare different byte positions.
                source.advancePeek(length, false);
                this.scratch.reset(length);
                byte[] data = this.scratch.data;
                boolean matches = false;
                source.peekFully(data, 0, length, false);
                // "ftyp" box type
                if (this.scratch.readUnsignedInt() != 1718909296) {
                    // If the first word does not match, sniff returns false at once and the second
                    // peek is skipped.
                    return matches;
                }
                this.scratch.reset(length);
                source.peekFully(this.scratch.data, 0, 4, false);
                // "avif" brand
                if (this.scratch.readUnsignedInt() != 1635150182) {
                    return matches;
                }
                matches = true;
                return matches;
            }
            case 1: {
                BufferedSourceInput source = (BufferedSourceInput) input;
                source.advancePeek(length, false);
                this.scratch.reset(length);
                byte[] data = this.scratch.data;
                boolean matches = false;
                source.peekFully(data, 0, length, false);
                // "ftyp" box type
                if (this.scratch.readUnsignedInt() != 1718909296) {
                    return matches;
                }
                this.scratch.reset(length);
                // The scratch buffer is reset before this second peek, so readUnsignedInt reads
                // the new four bytes instead of continuing past the end of the first word.
                source.peekFully(this.scratch.data, 0, length, false);
                // "heic" brand
                if (this.scratch.readUnsignedInt() != 1751476579) {
                    return matches;
                }
                matches = true;
                return matches;
            }
            default: {
                this.scratch.reset(length);
                byte[] data = this.scratch.data;
                BufferedSourceInput source = (BufferedSourceInput) input;
                boolean matches = false;
                source.peekFully(data, 0, length, false);
                // "RIFF" header
                if (this.scratch.readUnsignedInt() != 1380533830) {
                    return matches;
                }
                // Moving the peek position forward here, after the header word, positions the next
                // peekFully so it is not reading the header again.
                source.advancePeek(length, false);
                this.scratch.reset(length);
                source.peekFully(this.scratch.data, 0, length, false);
                // "WEBP" form type
                if (this.scratch.readUnsignedInt() != 1464156752) {
                    return matches;
                }
                matches = true;
                return matches;
            }
        }
    }

    /**
     * Only the MIME type of the single-track extractor depends on kind, so reading is the same
     * delegation in every branch.
     */
    @Override
    public final int read(SourceInput input, TimeSource timeSource){
        switch (this.kind) {
            case 0:
                return this.sniffer.read(input, timeSource);
            case 1:
                return this.sniffer.read(input, timeSource);
            default:
                return this.sniffer.read(input, timeSource);
        }
    }

    @Override
    public final void init(OutputSink output){
        switch (this.kind) {
            case 0:
                this.sniffer.init(output);
                break;
            case 1:
                this.sniffer.init(output);
                break;
            default:
                this.sniffer.init(output);
                break;
        }
    }
}
