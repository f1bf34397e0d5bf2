package httpcalls

/** The answer to an [HttpCall]: the [raw] status line and the converted [body]. */
class HttpResponse(@JvmField val raw: Raw, @JvmField val body: Any?) {
    /** The HTTP status [code] and its [message]. */
    class Raw(@JvmField val code: Int, @JvmField val message: String) {
        fun isSuccessful(): Boolean = code in 200..299
    }
}
