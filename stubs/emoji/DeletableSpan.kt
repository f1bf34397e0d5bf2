// Stand-in for emoji2's EmojiSpan (EmojiCompat internals under shrunk names): a span deleted as a whole.
package emoji

open class DeletableSpan(@JvmField val metadata: GlyphInput)
