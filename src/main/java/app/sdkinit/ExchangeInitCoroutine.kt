package app.sdkinit

import app.platform.BaseConsentManager

/** Registers consent for Liftoff (Vungle). */
suspend fun ExchangeInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(8))
}
