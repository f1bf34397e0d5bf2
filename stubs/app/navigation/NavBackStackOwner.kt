// Stand-in for navigation's back-stack entry internals (internal in the served navigation 2.9.5): the
// entry's saved-state flag, its lifecycle, its default view model factory and the entry itself.
package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NavBackStackOwner(val state: EntryState) {
    class EntryState(
        val entry: ViewModelStoreOwner,
        val lifecycleRegistry: EntryLifecycle,
        val defaultFactory: Lazy<ViewModelProvider.Factory>,
    ) {
        var savedStateAttached = false
    }

    class EntryLifecycle(private val registry: LifecycleRegistry) {
        val state: Lifecycle.State get() = registry.currentState
    }
}
