package errors

/** The text a log line gives for an exception: its class and message, or "null" when there is none. */
object ExceptionText {
    fun describe(error: Exception?): String =
        if (error == null) "null" else error.javaClass.name + ": " + error.message
}
