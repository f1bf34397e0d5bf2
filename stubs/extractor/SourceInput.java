// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): the input an extractor reads (ExtractorInput).
package extractor;

public interface SourceInput {
}
