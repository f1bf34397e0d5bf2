// Stand-in for Compose foundation's lazy-grid item provider parts as the shrunk build names them
// (SwitchLambda kind 11).
package grid

import app.cache.ComposedFactory

class GridState

class GridConfig(val contextState: Any?)

class GridModel(val config: GridConfig)

class GridAdapter(val model: GridModel, val state: GridState, val factory: ComposedFactory)
