package flow

import kotlinx.coroutines.flow.Flow

/** A flow built from other flows and a transform over their latest values. */
abstract class CombinedFlow<T> : Flow<T>
