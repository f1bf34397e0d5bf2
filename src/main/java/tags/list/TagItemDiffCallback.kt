/*
 * Tells DiffUtil how to compare list items, which are Tag when type is 0 and
 * TagWithRecordingsCount otherwise.
 */
package tags.list

import androidx.recyclerview.widget.DiffUtil

import app.audio.transcription.Tag
import app.audio.transcription.TagWithRecordingsCount

class TagItemDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any?>() {
    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ) = when (type) {
        0 -> (oldItem as Tag == newItem as Tag)
        else -> (oldItem as TagWithRecordingsCount == (newItem as TagWithRecordingsCount))
    }


    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ) = when (type) {
        0 -> (oldItem as Tag == newItem as Tag)
        else -> {
            // With counts, identity is the tag's name alone, so a changed count shows as a content
            // change of the same item, not a new item.
            val oldTag = (oldItem as TagWithRecordingsCount)
            val newTag = (newItem as TagWithRecordingsCount)
            oldTag.tag.name == newTag.tag.name
        }
    }
}
