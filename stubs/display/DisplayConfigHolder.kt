// Stand-in for Compose UI's configuration-backed display state as the shrunk build names it
// (SwitchLambda kind 22): update copies the configuration, refresh hands it to the listener.
package display

import android.content.res.Configuration

class DisplayConfigHolder(private val onRefresh: (Configuration) -> Unit) {
    val current = Configuration()

    fun update(configuration: Configuration) {
        current.setTo(configuration)
    }

    fun refresh() {
        onRefresh(current)
    }
}
