package streams

import emitters.Emitter

/** Starts a stream for each [Emitter] that subscribes to it. */
fun interface EmitterSource {
    fun subscribe(emitter: Emitter)
}
