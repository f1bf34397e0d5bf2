// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): a node that can be found by walking the
// tree (TraversableNode); j() is its traverse key.
package K0

interface u0_2 {
    fun j(): Any
}
