// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): where an extractor puts its tracks (ExtractorOutput).
package extractor;

public interface OutputSink {
}
