// Stand-in for emoji2's trie walker (EmojiCompat internals under shrunk names): the current node, the walk state
// (1 idle, 2 inside a match), the length of the match, its last code point and the last match found.
package walkers

import emoji.TrieNode

class EmojiWalker(private val root: TrieNode) {
    @JvmField var node: Any? = root
    @JvmField var state: Int = 1
    @JvmField var count: Int = 0
    @JvmField var codePoint: Int = 0
    @JvmField var match: Any? = null

    fun reset() {
        state = 1
        node = root
        count = 0
    }

    /** A single code point is a complete emoji when the emoji presentation selector followed it. */
    fun isComplete(): Boolean = codePoint == 0xFE0F
}
