package streams

/** A stream that may be retried on new attempts; [masterListener] hears the final close, after [isClosed] is set. */
class RetryStream(@JvmField val masterListener: StreamListener) {
    @Volatile
    @JvmField
    var isClosed: Boolean = false
}
