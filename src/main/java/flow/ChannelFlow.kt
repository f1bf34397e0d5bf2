package flow

import kotlinx.coroutines.flow.Flow

/** A flow whose values come through a channel that a producer fills while it is collected. */
abstract class ChannelFlow<T> : Flow<T>
