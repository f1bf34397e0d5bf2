package listeners

/** Callback that receives the value of a click, such as the tapped calendar day. */
typealias Action = (Any?) -> Any?
