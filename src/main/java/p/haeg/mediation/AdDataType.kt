package p.haeg.mediation

/** The kind of content an ad data object holds (the [AdPlacementType] kinds), as its adapter tags it. */
enum class AdDataType {
    INTERSTITIAL_AD_JSON,
    INTERSTITIAL_VAST,
    NATIVE_AD,
    NATIVE_BANNER_AD,
    NATIVE_VAST,
    REWARDED_AD_HTML,
    REWARDED_AD_JSON,
    REWARDED_AD_VAST,
    REWARDED_INTERSTITIAL_AD_HTML
}
