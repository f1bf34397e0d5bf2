package p.haeg.mediation

/** Whether an ad's creative is a video, a plain (image/HTML) ad, or not known yet. */
enum class MediaType {
    UNKNOWN,
    NORMAL,
    VIDEO
}
