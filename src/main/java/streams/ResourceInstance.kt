package streams

/** One created [payload] of a shared resource and how many users hold it ([refCount]). */
class ResourceInstance(@JvmField val payload: Any?) {
    @JvmField
    var refCount: Int = 0
}
