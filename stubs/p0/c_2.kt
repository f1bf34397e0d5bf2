// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): the traverse key of drag-and-drop nodes.
package p0

object c_2 {
    @JvmField
    val a: Any = Any()
}
