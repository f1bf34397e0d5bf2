package apprating

/** What just happened when AppRater.evaluate is asked whether to show the rating dialog. */
enum class RaterOptions {
    SHARE,
    ADD_FAVORITE,
    RECORDER,
    PROMPTS,
}
