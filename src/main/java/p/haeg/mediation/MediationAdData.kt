package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** A served ad as a mediator's wrapper describes it: [adLibraryReference] is the mediator's ad object, served under [unitId]. */
class MediationAdData(adNetworkSdk: AdSdk, adLibraryReference: Any?, adFormat: AdFormat, unitId: String?) :
    AdInfo2(adNetworkSdk, adLibraryReference, adFormat, unitId)
