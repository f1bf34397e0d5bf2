package flow

import kotlinx.coroutines.flow.Flow

/** Holds the upstream [flow] that a wrapping flow collects from. */
class FlowWrapper<T>(@JvmField val flow: Flow<T>)
