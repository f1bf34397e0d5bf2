package streams

/** Passes events on to [realListener] once the real stream is set; the close is handed on through it. */
class DelayedListener(@JvmField val realListener: StreamListener)
