// Stand-in for Compose UI's Android owner view, its accessibility delegate and scroll observation as the
// shrunk build names them (SwitchLambda kinds 8, 12, 13).
package platform

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import layout.PlacementScope
import node.LayoutNode

class OwnerView(val placementScope: PlacementScope, private val keyHandler: (KeyEvent) -> Boolean) {
    companion object {
        @JvmStatic
        fun dispatchKey(owner: OwnerView, event: KeyEvent): Boolean = owner.keyHandler(event)
    }
}

/** A scroll position read on demand. */
class ScrollAxis(private val reader: () -> Float) {
    fun value(): Float = reader()
}

class ScrollObservation(val nodeId: Int, val horizontalAxis: ScrollAxis?, val verticalAxis: ScrollAxis?) {
    var lastHorizontal: Float? = null
    var lastVertical: Float? = null
}

class SemanticsNode(val layoutNode: LayoutNode?)

class SemanticsEntry(val node: SemanticsNode?, val bounds: Rect)

class FocusedNodeInfo(val info: AccessibilityNodeInfo)

class AccessibilityBridge(val view: View, private val rootId: Int) {
    val nodes: MutableMap<Int, SemanticsEntry> = HashMap()
    var focusedId: Int = Int.MIN_VALUE
    var focusedNodeInfo: FocusedNodeInfo? = null
    val horizontalAxes: MutableMap<Int, ScrollAxis> = HashMap()
    val verticalAxes: MutableMap<Int, ScrollAxis> = HashMap()
    val changedSubtrees: MutableList<LayoutNode> = ArrayList()

    /** The root node is the host view itself, which accessibility addresses as -1. */
    fun toVirtualId(nodeId: Int): Int = if (nodeId == rootId) -1 else nodeId

    fun currentNodes(): Map<Int, SemanticsEntry> = nodes

    fun boundsOf(entry: SemanticsEntry): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(entry.bounds).apply { offset(location[0], location[1]) }
    }

    fun notifySubtreeChanged(layoutNode: LayoutNode) {
        changedSubtrees.add(layoutNode)
    }
}
