// Stand-in for navigation-runtime's NavController in the shape the shrunk build reaches it (the
// served NavController keeps its listeners private): state holds the destination listeners.
package navgraph

class NavigationController {
    val state = State()

    class State {
        val destinationListeners: MutableList<Any> = mutableListOf()
    }
}
