// Stand-in for emoji2's glyph checker (EmojiCompat internals under shrunk names): the paint that says whether
// the system font can draw a string, and a per-thread builder for the string.
package emoji

import android.text.TextPaint

class TextPaintHolder(@JvmField val paint: TextPaint) {
    companion object {
        @JvmField
        val builders = ThreadLocal<StringBuilder>()
    }
}
