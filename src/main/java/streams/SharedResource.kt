package streams

/** A resource shared by reference count; [close] releases the [instance] it created. */
fun interface SharedResource {
    fun close(instance: Any?)
}
