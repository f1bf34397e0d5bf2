package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** A served ad as a mediator's wrapper describes it: the ad info the adapters pass on. */
typealias MediationAdData = AdInfo2

/** The ad info of [adLibraryReference], the mediator's ad object, served under [unitId]. */
fun MediationAdData(adNetworkSdk: AdSdk, adLibraryReference: Any?, adFormat: AdFormat, unitId: String?): MediationAdData =
    AdInfo2(adNetworkSdk, adLibraryReference, adFormat, unitId)
