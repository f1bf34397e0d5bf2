package app.support

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.garlano.apprater.AppRaterResult

class SupportViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(IdleState)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Derived only from the current state. IdleState reports 0, and the loaded and failed states
     * carry their own count.
     */
    val count: Int
        get() = when (val currentState = uiState.value) {
            IdleState -> 0
            is LoadedState -> currentState.count
            is FailedState -> currentState.count
        }

    /**
     * The update runs asynchronously in viewModelScope, so uiState changes after this returns.
     */
    fun setLoading(it: Boolean) {
        viewModelScope.launch {
            LoadingUpdater(this@SupportViewModel)(it)
        }
    }

    /** True once the dialog has its result; the dialog then closes. */
    val finished = MutableStateFlow(false)

    internal fun update(state: UiState) {
        _uiState.value = state
    }

    /** A star rating: 4 or 5 leads to the store, fewer to the feedback question. */
    suspend fun submitStarRating(rating: Int) {
        update(if (rating >= 4) LoadedState(rating) else FailedState(rating))
    }

    /** Hands the dialog's result to the rater and closes the dialog. */
    suspend fun finish(result: AppRaterResult) {
        SupportFlows.results.emit(result)
        finished.value = true
    }
}
