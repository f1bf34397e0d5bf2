// Stand-in for Compose UI's layout-node internals as the shrunk build names them (SwitchLambda kinds
// 3, 7, 8, 9): the node chain with its kind bits, delegating and semantics nodes, coordinators and owners.
package node

import compose.ComposeCaller
import layout.PlacementScope
import properties.NodeProperties
import vectors.NodeVector

open class ModifierNode(var kindSet: Int = 0) {
    var aggregateKindSet: Int = kindSet
    var child: ModifierNode? = null
    var next: ModifierNode? = null
}

open class DelegatingNode(kindSet: Int, var delegate: ModifierNode? = null) : ModifierNode(kindSet)

/** A node that contributes semantics properties; kind bit 8. */
abstract class PointerInputNode : ModifierNode(8) {
    abstract fun clearsDescendants(): Boolean
    abstract fun mergesDescendants(): Boolean
    abstract fun applyTo(properties: NodeProperties)
}

class NodeChain(val head: ModifierNode?, val tail: ModifierNode)

class LayoutNode(val nodes: NodeChain) {
    var owner: Any? = null
    var onPlaced: ((NodePlacement) -> Unit)? = null

    fun placedCallback(): ((NodePlacement) -> Unit)? = onPlaced
}

class LookaheadNode

class NodePlacement(val lookahead: LookaheadNode)

interface NodeOwner {
    val node: LayoutNode
}

/** A placeable layer: placeAt records where it was last put. */
open class NodeCoordinator {
    var lookahead: NodeCoordinator? = null
    var placementScope: PlacementScope = PlacementScope()
    var position: Long = 0L
    var zIndex: Float = 0f
    var block: ((Any?) -> Unit)? = null
    var offsetCorrection: Long = 0L
    var placedPosition: Long = 0L
    var placedZIndex: Float = 0f
    var placedBlock: ((Any?) -> Unit)? = null

    fun placeAt(position: Long, zIndex: Float, block: ((Any?) -> Unit)?) {
        placedPosition = position
        placedZIndex = zIndex
        placedBlock = block
    }
}

interface NodeScopeHost {
    val layoutNode: LayoutNode
    fun coordinator(): NodeCoordinator
}

object NodeAccessor {
    @JvmStatic
    fun requireOwner(layoutNode: LayoutNode): Any =
        layoutNode.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner")
}

object NodeUtils {
    @JvmStatic
    fun currentValueOf(caller: ComposeCaller, local: Any): Any? = caller.currentValueOf(local)

    /** Takes the last pushed node off the stack; null when there is none. */
    @JvmStatic
    fun pop(stack: NodeVector<ModifierNode>?): ModifierNode? =
        if (stack == null || stack.size == 0) null else stack.removeLast()
}
