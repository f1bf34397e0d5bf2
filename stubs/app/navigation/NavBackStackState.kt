// Stand-in for navigation's saved back-stack entry (internal in the served navigation 2.9.5): the
// entry's id, destination, arguments and saved state, read back from the bundle it was saved in.
package app.navigation

import android.os.Bundle

class NavBackStackState(state: Bundle) {
    val id: String = state.getString("nav-entry-state:id") ?: throw IllegalArgumentException("No id in the saved back-stack entry")
    val destinationId: Int = state.getInt("nav-entry-state:destination-id")
    val args: Bundle? = state.getBundle("nav-entry-state:args")
    val savedState: Bundle = state.getBundle("nav-entry-state:saved-state") ?: Bundle()
}
