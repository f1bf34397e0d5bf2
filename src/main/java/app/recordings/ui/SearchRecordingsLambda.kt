package app.recordings.ui

import app.audio.transcription.Tag
import kotlinx.coroutines.flow.FlowCollector

// Emits the recordings carrying any of the given tags, filtered by the query when it is not blank.
internal suspend fun FlowCollector<RecordingsState>.SearchRecordingsLambda(
    tags: List<Tag>,
    query: String,
    viewModel: RecordingsViewModel
) {
    // With no tags nothing is queried; the state goes to Idle.
    if (tags.isEmpty()) {
        emit(IdleState)
        return
    }

    emit(LoadingState)

    val tagsNames = tags.map { it.name }
    val database = viewModel.databaseLazy.value
    if (query.isBlank()) {
        database.recordingDao().queryByTags(tagsNames)
    } else {
        // The query gets % on both sides, e.g. "cat" becomes "%cat%".
        database.recordingDao().queryByTagsAndText(tagsNames, "%$query%")
    }.let { emit(Success(it)) }
}
