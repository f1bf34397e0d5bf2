// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): the traversal helpers; w(node, block) visits
// the node's traversable children with the same key until block returns false. Plain stand-in:
// the shrunk build keeps no child list here, so nothing is visited.
package K0

object f_2 {
    @JvmStatic
    fun w(node: u0_2, block: (u0_2) -> Boolean) {
    }
}
