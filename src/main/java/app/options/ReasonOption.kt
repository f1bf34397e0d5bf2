package app.options

import com.garlano.transcribeapp.R

/** Answers to "Why do you want to use the app?"; attributeValue is what the purchases SDK receives. */
enum class ReasonOption(val labelRes: Int, val attributeValue: String) {
    MEETINGS(R.string.onboarding_reason_meetings, "meetings"),
    LECTURES(R.string.onboarding_reason_lectures, "lectures"),
    INTERVIEWS(R.string.onboarding_reason_interviews, "interviews"),
    NOTES(R.string.onboarding_reason_notes, "voice_notes"),
    OTHER(R.string.onboarding_option_other, "other"),
}
