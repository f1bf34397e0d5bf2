package ads.interstitial

/** Where the ad of one interstitial slot stands. */
enum class LoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    FAILED
}
