// Stand-in for Compose ui-text's fixed emoji-font load state (private there): a State whose value never changes.
package emojistate

import androidx.compose.runtime.State

class FixedState(override val value: Boolean) : State<Boolean>
