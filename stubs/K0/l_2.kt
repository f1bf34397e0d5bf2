// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): a node told when it leaves the tree; y0() is
// called then.
package K0

interface l_2 {
    fun y0()
}
