// Stand-in for navigation-fragment's FragmentNavigator internals as the shrunk build names them:
// g holds the pending fragment operations (fragment tag, pop flag) and i makes the view-lifecycle
// observer of a back-stack entry. state is the navigator state those observers report to.
package y3

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState

class f_2(@JvmField val state: NavigatorState) {
    @JvmField
    val g: MutableList<Pair<String, Boolean>> = mutableListOf()

    @JvmField
    val i: (NavBackStackEntry) -> LifecycleObserver = { entry -> K1.n_2(3, this, entry) }
}
