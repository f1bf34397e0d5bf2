// Stand-in for Compose UI's semantics configuration as the shrunk build names it (SwitchLambda kind 7):
// the merge and clear flags and the properties the nodes apply.
package properties

class NodeProperties {
    var clearing: Boolean = false
    var merging: Boolean = false
    val values: MutableMap<String, Any?> = LinkedHashMap()
}
