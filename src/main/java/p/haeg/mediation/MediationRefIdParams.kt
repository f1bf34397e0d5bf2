package p.haeg.mediation

/** The cache types of the Prebid objects a mediator renders (web view, dialog, video player), as the Prebid factory picks them. */
internal typealias MediationRefIdParams = PrebidMediationRefIdParams
