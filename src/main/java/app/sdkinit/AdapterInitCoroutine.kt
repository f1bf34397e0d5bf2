package app.sdkinit

import app.platform.BaseConsentManager

/** Registers consent for Unity Ads. */
suspend fun AdapterInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(7))
}
