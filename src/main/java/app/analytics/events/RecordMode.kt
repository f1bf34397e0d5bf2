package app.analytics.events

/**
 * The screens AnalyticsTracker.logScreen reports; the SCREAMING names are those the callers use
 * for the same screens.
 */
enum class RecordMode {
    Record,
    All,
    Favorites,
    Calendar,
    Maps,
    Settings,
    AppRaterRate,
    AppRaterFeedback,
    Transcript,
    Summary;

    companion object {
        @JvmField val RECORD = Record
        @JvmField val RECORDINGS_ALL = All
        @JvmField val RECORDINGS_FAVORITES = Favorites
        @JvmField val RECORDINGS_CALENDAR = Calendar
        @JvmField val RECORDINGS_MAP = Maps
        @JvmField val SETTINGS = Settings
        @JvmField val APP_RATER_RATE_STARS = AppRaterRate
        @JvmField val APP_RATER_FEEDBACK_YES_NO = AppRaterFeedback
        @JvmField val TRANSCRIPT = Transcript
        @JvmField val SUMMARY = Summary
    }
}
