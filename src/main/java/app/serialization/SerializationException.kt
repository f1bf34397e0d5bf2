package app.serialization

/** The serialization library's base exception. */
typealias SerializationException = kotlinx.serialization.SerializationException
