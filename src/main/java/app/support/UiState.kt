package app.support

/** The rating dialog's step: the stars, then the store (high rating) or the feedback question (low rating). */
sealed interface UiState

/** Showing the stars. */
data object IdleState : UiState

/** Rated [count] stars, 4 or more: open the store. */
data class LoadedState(val count: Int) : UiState

/** Rated [count] stars, 3 or fewer: ask for feedback; [action] is how the dialog is then left. */
data class FailedState(val count: Int, val action: FinishAction = FinishAction.FEEDBACK) : UiState

/** How the rating dialog is left: closed, declined feedback, went to the store, or gave feedback. */
enum class FinishAction { CLOSE, NO_FEEDBACK, STORE, FEEDBACK }
