/*
 * Filters the lists of three adapters by text, chosen by type: 0 for TagListAdapter, 1 for
 * RecordingsAdapter and any other value for TagsAdapter. performFiltering matches against the
 * owner's full list, and publishResults submits the result back to the same owner. Type and owner
 * must therefore agree, or the casts throw.
 */
package tags.list

import android.widget.Filter
import androidx.recyclerview.widget.ListAdapter


import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.Tag
import app.audio.transcription.TagWithRecordingsCount
import app.recordings.RecordingsAdapter

import app.tags.TagsAdapter

class TagListFilter(val owner: ListAdapter<*, *>, val type: Int) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        results.values = when(type) {
            0 -> {
                owner as TagListAdapter
                // A null or empty constraint returns the full list; otherwise matching is a
                // case-insensitive substring test, e.g. "wor" keeps "Work".
                if(constraint.isNullOrEmpty()) owner.tags
                else owner.tags.filter { it.name.contains(constraint, true) }
            }
            1 -> {
                owner as RecordingsAdapter
                if(constraint.isNullOrEmpty()) owner.recordings
                else {
                    // A recording matches by its transcription title, or by its audio filename
                    // when it has none.
                    owner.recordings.filter {
                        (it.transcriptionTitle ?: it.recording.audioFilename).contains(constraint, true)
                    }
                }
            }
            else -> {
                owner as TagsAdapter
                if(constraint.isNullOrEmpty()) owner.tags
                else {
                    owner.tags.filter { it.tag.name.contains(constraint, true) }
                }
            }
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when(type) {
            0 -> {
                owner as TagListAdapter
                owner.submitList(results?.values as List<Tag>)
            }
            1 -> {
                owner as RecordingsAdapter
                owner.submitList(results?.values as List<AudioWithGeneratedTitle>)
            }
            else -> {
                owner as TagsAdapter
                owner.submitList(results?.values as List<TagWithRecordingsCount>)
            }
        }
    }
}
