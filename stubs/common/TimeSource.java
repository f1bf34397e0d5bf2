// Stand-in for a media3 extractor type as the shrunk build names it (the served media3-extractor
// AAR has it under another name, with checked IOExceptions): the position an extractor asks to seek to (PositionHolder).
package common;

public final class TimeSource {
    public long position;
}
