/*
 * Forwards every search query from the tags view model into the recordings view model's query
 * through QueryHandler.
 */
package app.recordings.ui

import app.recordings.ui.RecordingsFragment

class TagsLoader(private val fragment: RecordingsFragment) {
    suspend operator fun invoke() {
        val query = fragment.tagsViewModel.searchQuery
        val handler = QueryHandler(this@TagsLoader.fragment)
        query.collect(handler)
    }
}
