package app.serialization

/**
 * Thrown when fields that are required to read an object are missing from the input.
 */
class MissingFieldException(
    /**
     * Names of the required fields that were missing from the input.
     */
    @JvmField val missingFields: ArrayList<String>,
    message: String?,
    cause: MissingFieldException?
) : SerializationException(message, cause)
