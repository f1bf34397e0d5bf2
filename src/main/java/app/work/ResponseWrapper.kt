package app.work

/** A parsed response: its result or its error, and whether more responses follow (intermediate). */
class ResponseWrapper(val result: Any?, val error: Exception?, val intermediate: Boolean)
