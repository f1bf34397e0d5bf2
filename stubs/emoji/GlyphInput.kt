// Stand-in for emoji2's emoji metadata (EmojiCompat internals under shrunk names): the cached glyph-check flags
// and the metadata table entry it reads.
package emoji

import tables.Table

class GlyphInput(private val table: Table) {
    @JvmField var flags: Int = 0

    fun table(): Table = table
}
