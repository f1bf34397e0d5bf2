// Stand-in for Compose UI's placement scope and its default composition local as the shrunk build
// names them (SwitchLambda kinds 3 and 8).
package layout

import node.NodeCoordinator

class PlacementScope {
    var current: NodeCoordinator? = null

    companion object {
        /** Makes the scope place the given coordinator next. */
        @JvmStatic
        fun prepare(scope: PlacementScope, placeable: NodeCoordinator) {
            scope.current = placeable
        }
    }
}

object ComposeDefaults {
    @JvmField
    val local: Any = Any()
}
