// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): the reader that takes a whole file as one
// sample of one track with a fixed MIME type (SingleSampleExtractor). Plain stand-in: it keeps its
// output and reports end of input.
package extractor;

import common.TimeSource;

public final class SingleTrackExtractor implements FormatExtractor {
    public static final int RESULT_END_OF_INPUT = -1;

    public final int fileSignature;
    public final int fileSignatureLength;
    public final String mimeType;
    private OutputSink output;

    public SingleTrackExtractor(int fileSignature, int fileSignatureLength, String mimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(SourceInput input) {
        return true;
    }

    @Override
    public void init(OutputSink output) {
        this.output = output;
    }

    @Override
    public int read(SourceInput input, TimeSource timeSource) {
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
        output = null;
    }
}
