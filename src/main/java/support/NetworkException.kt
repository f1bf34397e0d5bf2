package support

/** A request failed for lack of a network connection, so trying again later may succeed. */
class NetworkException(message: String?) : Exception(message)
