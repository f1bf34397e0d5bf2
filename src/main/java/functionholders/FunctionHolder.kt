package functionholders

/** Holds a [function] that is called through an adapter. */
class FunctionHolder(@JvmField val function: Any?)
