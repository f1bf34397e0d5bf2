/*
 * Hands each platform accessibility callback to the matching method of [compat]. Nodes coming back
 * are turned into platform nodes with unwrap, and the platform node given for extra data is
 * wrapped before it is passed on.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.media.TaggedHolder

/** The platform node provider that hands accessibility calls to the compat provider [compat]. */
class NodeProviderWrapper(private val compat: TaggedHolder) : AccessibilityNodeProvider() {
    /**
     * A null from compat passes straight through, meaning there is no node for that virtual view
     * id.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        compat.emptyTab(virtualViewId)?.unwrap()

    /**
     * The same null pass-through applies to the focused-node lookup.
     */
    override fun findFocus(focus: Int): AccessibilityNodeInfo? = compat.emptyTabView(focus)?.unwrap()

    /**
     * The compat result is returned unchanged as whether the action was handled.
     */
    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        compat.onActivityAction(virtualViewId, action, arguments)

    override fun addExtraDataToAccessibilityNodeInfo(
        virtualViewId: Int,
        info: AccessibilityNodeInfo,
        extraDataKey: String,
        arguments: Bundle?
    ) {
        // wrap holds the platform node rather than a copy, so extra data the compat side adds
        // lands on the node the platform passed in.
        compat.onNotify(virtualViewId, AccessibilityNodeInfoCompat.wrap(info), extraDataKey, arguments)
    }
}
