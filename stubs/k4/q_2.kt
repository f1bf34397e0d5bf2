// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): the drag-and-drop helpers; e(node, position)
// tells whether the node's bounds hold a packed position. Plain stand-in: the shrunk build keeps no
// bounds here, so no node holds it.
package k4

import app.filter.o

object q_2 {
    @JvmStatic
    fun e(node: o, position: Long): Boolean = false
}
