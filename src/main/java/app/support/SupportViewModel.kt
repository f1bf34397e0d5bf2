package app.support

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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
}
