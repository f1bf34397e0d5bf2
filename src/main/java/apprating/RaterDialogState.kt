package apprating

/** Whether the new-recording screen should open the rating dialog. */
enum class RaterDialogState {
    NOT_SHOW,
    SHOW,
}
