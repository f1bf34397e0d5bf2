package failures

/** A successful response came with no body for a method whose result may not be null. */
class NullBodyException(message: String) : RuntimeException(message)
