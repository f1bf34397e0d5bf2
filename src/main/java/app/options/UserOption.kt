package app.options

import com.garlano.transcribeapp.R

/** Answers to "What describes you best?"; attributeValue is what the purchases SDK receives. */
enum class UserOption(val labelRes: Int, val attributeValue: String) {
    STUDENT(R.string.onboarding_user_student, "student"),
    PROFESSIONAL(R.string.onboarding_user_professional, "professional"),
    JOURNALIST(R.string.onboarding_user_journalist, "journalist"),
    CREATOR(R.string.onboarding_user_creator, "content_creator"),
    OTHER(R.string.onboarding_option_other, "other"),
}
