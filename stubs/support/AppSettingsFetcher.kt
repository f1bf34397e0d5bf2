// Stand-in for navigation-ui's NavigationUI.matchDestination as the shrunk build places it: a menu
// item matches a destination when the item's id is the id of the destination or of a graph that
// holds it.
package support

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

object AppSettingsFetcher {
    @JvmStatic
    fun matchesDestination(destId: Int, destination: NavDestination): Boolean =
        destination.hierarchy.any { it.id == destId }
}
