/*
 * The constructor throws unless the given function is a Lambda.
 */
package app.filter

import app.node.ModifierBase
import kotlin.jvm.internal.Lambda

class NodeWrapper (filter: Function3<*, *, *, *>) :
    ModifierBase(),
    ModifierNode {

    val function = filter as Lambda<*>
}
