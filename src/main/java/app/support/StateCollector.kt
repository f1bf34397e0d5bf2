/*
 * Feeds each support UI state to a UiStateCollector bound to the dialog.
 */
package app.support

import app.common.UiStateCollector

class StateCollector(private val fragment: SupportDialog) {
    suspend operator fun invoke() {
        fragment.viewModel.uiState.collect(UiStateCollector(fragment, 1))
    }
}
