package core

/** The status a call ends with: a [code] (0 OK, 14 UNAVAILABLE) and an optional [description]. */
class CallStatus(@JvmField val code: Int, @JvmField val description: String?) {
    /** The same code with [description] in place of this one's. */
    fun withDescription(description: String?): CallStatus = CallStatus(code, description)

    companion object {
        @JvmField
        val unavailable: CallStatus = CallStatus(14, null)
    }
}
