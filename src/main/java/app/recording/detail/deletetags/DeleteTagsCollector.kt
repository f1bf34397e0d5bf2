package app.recording.detail.deletetags

import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment

/** Shows the tags with their counts in the delete-tags list as they change. */
suspend fun DeleteTagsCollector(fragment: DeleteTagsFragment) {
    (fragment.viewModel.value as DeleteTagsViewModel).tags.collect { fragment.tagsAdapter.setTags(it) }
}
