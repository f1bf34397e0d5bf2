package app.support

/** Events of the rating screens; each one that analytics knows maps to its RaterAction. */
enum class SupportEvent(val action: RaterAction) {
    SCREEN_RATE_STARS(RaterAction.NPS_SCREEN),
    SCREEN_CHOOSE_FEEDBACK(RaterAction.FEEDBACK_YES_NO_SCREEN),
    CLICKED_SEND_FEEDBACK(RaterAction.YES),
    CLICKED_NO_FEEDBACK(RaterAction.NO),
    CLICKED_CANCEL(RaterAction.SKIP_RATE);
}
