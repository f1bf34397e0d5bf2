// Stand-in for a Compose component's progress holder as the shrunk build names it: the observed state
// that shows the progress a flow reports.
package app.dispatch3

import androidx.compose.runtime.mutableFloatStateOf

class ChangeList {
    val progressState = ProgressState()

    class ProgressState {
        private val state = mutableFloatStateOf(0f)
        val value: Float get() = state.floatValue

        fun setValue(progress: Float) {
            state.floatValue = progress
        }
    }
}
