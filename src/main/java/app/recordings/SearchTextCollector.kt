/*
 * Its invoke fits a producer block: it attaches a mode-0 watcher that sends the text after each
 * edit, then suspends until the channel closes and detaches the watcher.
 */
package app.recordings

import android.widget.EditText

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Emits the edit text's contents while the flow is collected.
class SearchTextCollector(
    private val editText: EditText,
) : suspend (ProducerScope<String>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<String>) {
        val watcher = TextChangeListener(scope, 0)
        editText.addTextChangedListener(watcher)
        scope.awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
