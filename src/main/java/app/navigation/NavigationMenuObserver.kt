/*
 * Keeps a bottom-navigation menu's checked item in step with the current navigation destination.
 * The view is held weakly; once it has been collected, the next destination change removes this
 * observer from the controller's listeners. While the view exists, each non-floating destination
 * checks every menu item that `AppSettingsFetcher` matches to it.
 */
package app.navigation

import com.google.android.material.navigation.NavigationBarView

import java.lang.ref.WeakReference

import navgraph.Destination
import navgraph.FloatingDestination
import navgraph.NavigationController

import support.AppSettingsFetcher

class NavigationMenuObserver(
    val viewRef: WeakReference<NavigationBarView>,
    val navController: NavigationController
) {
    fun onDestinationChanged(
        controller: NavigationController,
        destination: Destination
    ) {
        val view = viewRef.get()
        if (view == null) {
            // The view is gone, so stop listening for destination changes.
            navController.state.destinationListeners.remove(this)
            return
        }

        // A floating destination leaves the current selection unchanged.
        if (destination !is FloatingDestination) {
            val menu = view.menu
            val size = menu.size()
            for (i in 0 until size) {
                val item = menu.getItem(i)
                // Every matching item is checked, not just the first one, and items that do not
                // match are not unchecked here.
                if (AppSettingsFetcher.matchesDestination(item.itemId, destination)) {
                    item.isChecked = true
                }
            }
        }
    }
}
