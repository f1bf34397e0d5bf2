package p.haeg.mediation

/** The kind of data a network's metadata extracted from an ad (the [AdPlacementType] kinds), or UNKNOWN. */
enum class AdDataKind {
    UNKNOWN,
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
