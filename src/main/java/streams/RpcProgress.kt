package streams

/** How far a call got before it closed: processed by the server, refused, dropped, or lost in transit. */
enum class RpcProgress { PROCESSED, REFUSED, DROPPED, MISCARRIED }
