// Stand-in for Compose ui-text's emoji-font init callback (private there): on the served EmojiCompat's
// initialisation it sets the remembered load state to true; a failed load leaves it false.
package emojistate

import androidx.compose.runtime.MutableState
import androidx.emoji2.text.EmojiCompat

class EmojiInitCallback(
    private val state: MutableState<Boolean>,
    /** The status holder that registered this callback. */
    @JvmField val owner: Any?,
) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        state.value = true
    }
}
