package app.recordings.ui

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

// Observes the "tags" table and hands every change to the view model.
internal suspend fun TagViewModelLoadLambda(viewModel: RecordingsViewModel) {
    // Suspends while the tags flow runs; onCompletion gets null on a normal end, otherwise the
    // cause.
    viewModel.databaseLazy.value.tagDao()
        .observeTags()
        .onStart { viewModel.onTagsLoading(this) }
        .onCompletion { viewModel.onTagsCompleted(this, it) }
        .collect { viewModel.onTagsChanged(it) }
}
