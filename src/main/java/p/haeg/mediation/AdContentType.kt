package p.haeg.mediation

/** What an ad's creative was found to be once its content is read: an HTML/MRAID page, a VAST video, JSON data. */
enum class AdContentType {
    UNKNOWN,
    HTML,
    VAST,
    JSON
}
