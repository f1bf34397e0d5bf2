// Stand-in for Compose UI's pointer-input hit-test node (internal to Compose) under its shrunk names: c is
// its modifier node (m whether it is attached), d the pointer ids it tracks (a how many); o dispatches an
// event to it and its children and says whether one took it, z drops its detached children, F cancels
// its gesture. What a node does with events is up to the kind of node.
package E0

abstract class h_2(@JvmField val c: ModifierNode) {
    @JvmField
    val d = PointerIds()

    abstract fun o(changes: A.o<*>, parent: I0.s_2, event: f8.l_2, inBounds: Boolean): Boolean

    abstract fun z()

    abstract fun F()

    /** The modifier node behind a hit-test node: m is whether it is attached to a layout. */
    class ModifierNode {
        @JvmField
        var m = false
    }

    /** The pointer ids a node tracks: a is how many. */
    class PointerIds {
        @JvmField
        var a = 0
    }
}
