package p.haeg.mediation

/** What kind of creative a served ad carries, per format: the key its content is read by. */
enum class AdPlacementType {
    INTERSTITIAL_AD_JSON,
    INTERSTITIAL_VAST,
    NATIVE_AD,
    NATIVE_BANNER_AD,
    NATIVE_VAST,
    REWARDED_AD_HTML,
    REWARDED_AD_JSON,
    REWARDED_AD_VAST,
    REWARDED_INTERSTITIAL_AD_HTML,
}
