// Stand-in for Compose's composition-local reading from a modifier node (the shrunk build's name): a node reads
// the value provided where it sits, or the local's default.
package layoutnodes

import ripple.RippleNode

object CompositionLocalReader {
    class Local(@JvmField val defaultValue: Any?)

    @JvmStatic
    fun currentValueOf(node: RippleNode, local: Local): Any? =
        if (node.locals.containsKey(local)) node.locals[local] else local.defaultValue
}
