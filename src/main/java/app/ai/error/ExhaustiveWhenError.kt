package app.ai.error

/** A failed AI service call: an HTTP status or an empty reply the call cannot go on with. */
class ExhaustiveWhenError(message: String) : RuntimeException(message)
