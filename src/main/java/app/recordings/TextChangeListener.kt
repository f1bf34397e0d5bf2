/*
 * Watches text edits and acts only after each change, choosing its work by mode. Mode 0 sends the
 * text into a producer channel; any other mode updates a tag editor fragment's add button and
 * length counter. The target's type must match the mode, because each branch casts it unchecked.
 */
package app.recordings

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment

import kotlinx.coroutines.channels.ProducerScope

class TextChangeListener(
    private val target: Any,
    private val mode: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Forwards the typed text into the search flow.
                @Suppress("UNCHECKED_CAST")
                (target as ProducerScope<String>).trySend(s.toString())
            }
            else -> {
                // Tag editor: the add button needs two characters; the counter shows the length.
                val length = s?.length ?: 0
                val fragment = target as EditTagsFragment
                // The fragment's binding must be non-null while this watcher is attached, or the
                // !! throws.
                fragment.binding!!.addBtn.visibility = if (length < 2) View.GONE else View.VISIBLE
                fragment.binding!!.counterLabel.text = "$length/40"
            }
        }
    }
}
