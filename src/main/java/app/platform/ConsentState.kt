package app.platform

/**
 * Where the consent preload stands. BaseConsentManager.whenReady branches on the ordinal, so the order is fixed.
 */
enum class ConsentState {
    NONE,
    PRELOADING,
    FINISHED,
    ERROR
}
