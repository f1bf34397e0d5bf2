package p.haeg.mediation

/** How a request to the SDK's server ended: answered, failed (try again later), or failed for good. */
enum class FetchStatus {
    SUCCESS,
    FAILURE,
    FAILURE_AND_STOP,
}
