package app.sdkinit

import app.platform.BaseConsentManager

/** Registers consent for DT Exchange (Fyber). */
suspend fun NetworkInitCoroutine(state: BaseConsentManager) {
    state.listeners.add(ConsentUpdater(2))
}
