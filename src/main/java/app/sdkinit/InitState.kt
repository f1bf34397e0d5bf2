package app.sdkinit

/** How far the ads of the started activities are: none created, created (not visible) or running. */
enum class InitState {
    NOT_INITIALIZED,
    INITIALIZED,
    RUNNING
}
