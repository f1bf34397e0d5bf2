package p.haeg.mediation

/** What a served ad's creative is: VAST video, MRAID, JSON data, or not known. */
enum class AdResponseType {
    VAST,
    MRAID,
    JSON,
    UNKNOWN
}
