// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): a node of a modifier chain (Modifier.Node);
// a_5 is the node itself and m whether it is attached to a layout.
package app.filter

abstract class o {
    @JvmField
    var m: Boolean = false

    val a_5: o
        get() = this
}
