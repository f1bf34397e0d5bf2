package core

/** The connectivity state of a channel. */
enum class ConnectionState { CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN }
