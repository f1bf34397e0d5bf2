package messages

/** Texts of the errors that the saved-state registry raises. */
object ErrorMessages {
    /** Why [value] can't be kept in saved state: it is not a type a Bundle can hold. */
    @JvmStatic
    fun describe(value: Any?): String =
        "$value cannot be saved by this state registry: only values that a Bundle can hold are supported."
}
