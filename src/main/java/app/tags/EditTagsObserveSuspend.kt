package app.tags

import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment

/** Shows the recording's tags in the selected list as they change. */
suspend fun EditTagsObserveSuspend(fragment: EditTagsFragment) {
    fragment.viewModel.tags.collect { fragment.selectedTagsAdapter.setTags(it.toList()) }
}

/** Shows the tags the recording does not carry in the other list as they change. */
suspend fun EditTagsOtherCollectSuspend(fragment: EditTagsFragment) {
    fragment.viewModel.sortedTags.collect { fragment.otherTagsAdapter.setTags(it) }
}
