package app.state

/**
 * State of a screen that loads one value: loading, the loaded data, or the error that stopped it.
 */
sealed interface ListUiState

data object LoadingState : ListUiState

data class DetailLoadedState(val data: Any?) : ListUiState

data class DetailErrorState(val error: Throwable) : ListUiState
