// Stand-in for emoji2's processing callback (EmojiCompat internals under shrunk names): told of each emoji found;
// false stops the scan; result() is what the scan returns.
package emoji

interface SegmentCallback {
    fun onSegment(sequence: CharSequence, start: Int, end: Int, metadata: GlyphInput): Boolean

    fun result(): Any?
}
