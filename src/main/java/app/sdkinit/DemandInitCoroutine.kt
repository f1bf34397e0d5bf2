package app.sdkinit

import app.platform.BaseConsentManager

/** Registers the demand sources that read the TCF values themselves (kind 1 ignores consent updates). */
suspend fun DemandInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(1))
}
