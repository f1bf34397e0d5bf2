package app.support

/** What the user did in the rating dialog, reported to analytics by AppRaterEmitter. */
enum class RaterAction {
    NPS_SCREEN,
    FEEDBACK_YES_NO_SCREEN,
    YES,
    NO,
    SKIP_RATE,
    SKIP_FEEDBACK,
}
