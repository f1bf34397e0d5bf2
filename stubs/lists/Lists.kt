// Stand-in for Compose foundation's lazy-list item provider parts as the shrunk build names them
// (SwitchLambda kind 6).
package lists

import app.cache.ComposedFactory

class ListState

class ListConfig(val contextState: Any?)

class ListModel(val config: ListConfig)

class ListAdapter(val model: ListModel, val state: ListState, val factory: ComposedFactory)
