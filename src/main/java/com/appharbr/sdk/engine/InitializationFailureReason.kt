/*
 * Each reason carries a readable sentence; initialize picks MISSING_API_KEY for a blank key before
 * it checks for a WebView.
 */
package com.appharbr.sdk.engine

/** Why [AppHarbr.initialize] did not complete. */
enum class InitializationFailureReason(private val humanReason: String) {
    MISSING_API_KEY("The API key is empty"),
    WEBVIEW_UNAVAILABLE("No usable WebView on this device");

    fun getReadableHumanReason(): String = humanReason
}
