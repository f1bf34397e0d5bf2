package aiapi

/**
 * A reply of the AI service that carries its own status: error_code 0 means success, any other
 * value a failure described by error_message.
 */
interface ErrorResponse {
    val errorCode: Int
    val errorMessage: String
}
