package p.haeg.mediation

/** Where a network's ad is in its life, as its metadata last saw it. */
enum class AdState {
    UNKNOWN,
    LOADED,
    DISPLAYED,
    CLOSED
}
