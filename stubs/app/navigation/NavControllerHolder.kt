// Stand-in for navigation's NavHostController together with the controller internals that its host
// fragment's set-up reads and writes (internal or private in the served navigation 2.9.5): the
// controller's state, the deep-link flag and the lazy graph inflater. Graphs and navigators go to the
// real controller.
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.tasks2.NavStoreViewModel
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider

class NavControllerHolder(context: Context) : NavHostController(context) {
    val impl = ControllerState(this)
    var deepLinkHandled = false
    val inflaterLazy: Lazy<NavInflater> = lazy { navInflater }

    class ControllerState(private val controller: NavController) {
        var lifecycleOwner: LifecycleOwner? = null
        // Hands the owner's lifecycle events on to the entries of the back stack.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            controller.currentBackStack.value.forEach { it.handleLifecycleEvent(event) }
        }
        var viewModel: NavStoreViewModel? = null
        val entries: List<NavBackStackEntry> get() = controller.currentBackStack.value
        val navigators: NavigatorProvider get() = controller.navigatorProvider
        var navigatorState: Bundle? = null
        var backStack: Array<Bundle>? = null
        val backStackStates = mutableMapOf<String, ArrayDeque<NavBackStackState>>()
        val backStackIdMap = mutableMapOf<Int, String?>()

        fun setGraph(graph: NavGraph, startDestinationArgs: Bundle?) = controller.setGraph(graph, startDestinationArgs)
    }
}
