package app.dispatch

/** Holds the token [refresher] that a refresh failure reschedules. */
class TokenRefreshHolder(@JvmField val refresher: Any?)
