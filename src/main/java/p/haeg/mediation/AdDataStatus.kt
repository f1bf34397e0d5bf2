package p.haeg.mediation

/** How far the extraction of a served ad's data got: not tried yet, read, or nothing found in the ad. */
enum class AdDataStatus {
    PENDING,
    COLLECTED,
    NOT_FOUND,
}
