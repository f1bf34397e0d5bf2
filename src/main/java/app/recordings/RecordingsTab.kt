package app.recordings

/** The pages of the recordings tab, in the order of their icons (CallbackAdapter kind 17). */
enum class RecordingsTab {
    PHONE,
    FAVORITES,
    TAGS,
    CALENDAR,
    MAP,
}
