// Stand-in for emoji2's span-collecting callback (EmojiCompat internals under shrunk names): keeps the range and
// metadata of each emoji found in its text and returns them.
package callbacks

import emoji.GlyphInput
import emoji.SegmentCallback

class SpanCollector(private val text: String, private val kind: Int) : SegmentCallback {
    private val found = ArrayList<Triple<Int, Int, GlyphInput>>()

    override fun onSegment(sequence: CharSequence, start: Int, end: Int, metadata: GlyphInput): Boolean {
        found.add(Triple(start, end, metadata))
        return true
    }

    override fun result(): Any? = found
}
