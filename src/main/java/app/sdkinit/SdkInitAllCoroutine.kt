/*
 * Runs the eleven SDK initializers as children of one coroutine scope, so the caller resumes only
 * when all have completed. Several initializers add a ConsentUpdater to state.listeners, and this
 * code does not fix the order they add in.
 */
package app.sdkinit

import app.platform.BaseConsentManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Starts every SDK initializer in parallel and waits until all of them are done
suspend fun SdkInitAllCoroutine(state: BaseConsentManager) = coroutineScope {
    // If a child throws, coroutineScope cancels the others and rethrows.
    joinAll(
        launch { TappxPrivacyInitCoroutine(state) },
        launch { MediationInitCoroutine(state) },
        launch { NetworkInitCoroutine(state) },
        launch { PartnerInitCoroutine(state) },
        launch { BidderInitCoroutine(state) },
        launch { AppLovinInitCoroutine(state) },
        launch { AdapterInitCoroutine(state) },
        launch { ExchangeInitCoroutine(state) },
        launch { OpenWrapStoreUrlCoroutine(state) },
        launch { DemandInitCoroutine(state) },
        launch { VendorInitCoroutine(state) }
    )
}
