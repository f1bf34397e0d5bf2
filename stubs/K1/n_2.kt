// Stand-in for navigation-fragment's view-lifecycle observer as the shrunk build names it (kind 3
// of a merged observer class): once the fragment view of [entry] is destroyed, the entry's
// transition on [navigator]'s state is complete.
package K1

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import y3.f_2

class n_2(val kind: Int, val navigator: f_2, val entry: NavBackStackEntry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            navigator.state.markTransitionComplete(entry)
        }
    }
}
