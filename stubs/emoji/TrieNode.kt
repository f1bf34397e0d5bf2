// Stand-in for emoji2's metadata trie (EmojiCompat internals under shrunk names): a node per code point, with the
// emoji's metadata where a sequence ends.
package emoji

import android.util.SparseArray

class TrieNode {
    @JvmField var children: SparseArray<TrieNode>? = null
    @JvmField var metadata: GlyphInput? = null
}
