// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): a container format reader (Extractor).
package extractor;

import common.TimeSource;

public interface FormatExtractor {
    boolean sniff(SourceInput input);

    void init(OutputSink output);

    int read(SourceInput input, TimeSource timeSource);

    void seek(long position, long timeUs);

    void release();
}
