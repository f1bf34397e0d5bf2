package app.analytics.events

/** The goals trackGoal reports to Adjust once each. */
enum class GoalEvent {
    SurveySatisfacionEndOk,
    SurveyNpsEndOk,
    PremiumFeature,
    FullTranscriptionAndSummaryGeneration,
}
