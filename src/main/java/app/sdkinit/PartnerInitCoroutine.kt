package app.sdkinit

import app.platform.BaseConsentManager

/** Registers consent for InMobi. */
suspend fun PartnerInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(3))
}
