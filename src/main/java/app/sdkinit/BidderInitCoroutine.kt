package app.sdkinit

import app.platform.BaseConsentManager

/** Registers consent for Mintegral. */
suspend fun BidderInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(4))
}
