// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a tree node: its children by key and its value.
package utilities

import snapshot.ChildKey

class TreeNode {
    val children = HashMap<ChildKey, TreeNode>()
    var value: Any? = null
}
