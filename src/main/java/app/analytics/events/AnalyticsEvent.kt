/*
 * Each alias in the companion refers to the same instance as its constant, so an alias and its
 * constant compare equal and log the same event. Some events, such as Search, ChangeLanguage and
 * the subscription events, have no alias.
 */
package app.analytics.events

/**
 * The app's analytics events. AnalyticsTracker maps each to the name it is sent under; the
 * SCREAMING names are those the callers use for the same events.
 */
enum class AnalyticsEvent {
    DidLaunch,
    OnboardingDidStart,
    OnboardingDidComplete,
    OpenPaywall,
    ClosePayWall,
    PressProButton,
    ChangeLanguage,
    StartRecording,
    ImportAudio,
    Search,
    SharePrompt,
    ShareTranscript,
    ShareAudio,
    Play,
    ChangeStorage,
    ChangeDefaultFilename,
    NewSubscription,
    NewSubscriptionAnnual,
    NewSubscriptionMonthly,
    NewSubscriptionWeekly,
    ReachedLimitInRecordingFree,
    ReachedLimitInRecording,
    ReachedLimitInFile,
    ReachedLimitInFileFree,
    RequestTranscription,
    RequestSummarize,
    AppRaterYes,
    AppRaterNo,
    ClickedAnyStar;

    companion object {
        @JvmField val DID_LAUNCH = DidLaunch
        @JvmField val ONBOARDING_DID_START = OnboardingDidStart
        @JvmField val ONBOARDING_DID_COMPLETE = OnboardingDidComplete
        /**
         * PAYWALL is the opening event, not the closing one.
         */
        @JvmField val PAYWALL = OpenPaywall
        @JvmField val CLOSE_PAYWALL = ClosePayWall
        @JvmField val PRESS_PRO_BUTTON = PressProButton
        @JvmField val IMPORT_AUDIO = ImportAudio
        /**
         * The alias is plural but points at the single SharePrompt event.
         */
        @JvmField val SHARE_PROMPTS = SharePrompt
        @JvmField val SHARE_TRANSCRIPT = ShareTranscript
        @JvmField val SHARE_AUDIO = ShareAudio
        @JvmField val PLAY = Play
        /**
         * Both limit aliases point at the recording events, not at the file ones.
         */
        @JvmField val REACHED_LIMIT = ReachedLimitInRecording
        @JvmField val REACHED_LIMIT_FREE = ReachedLimitInRecordingFree
        @JvmField val REQUEST_TRANSCRIPTION = RequestTranscription
        @JvmField val REQUEST_SUMMARIZE = RequestSummarize
        @JvmField val APP_RATER_YES = AppRaterYes
        @JvmField val APP_RATER_NO = AppRaterNo
        @JvmField val CLICKED_ANY_STAR = ClickedAnyStar
    }
}
