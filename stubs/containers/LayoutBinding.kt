// Stand-in for an activity-state tracker (library under shrunk names, not served) under the merged name the shrunk
// build gives it: holds the observer registry.
package containers

class LayoutBinding(@JvmField val registry: Any?)
