package p.haeg.mediation

/** Cache keys of reflective look-ups that are not per-configuration ([AdCacheType] holds those). */
enum class ReflectionKey {
    APPLOVIN_INTERSTITIAL_ADAPTER_LISTENER,
    MINTEGRAL_INTERSTITIAL_OBJECT
}
