/*
 * Shows tags with their recording counts in a RecyclerView: setTags keeps the full list for
 * filtering and submits it for diffing, and each bound row forwards a click to the callback.
 */
package app.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.TagWithRecordingsCount
import tags.list.TagItemDiffCallback

/** Rows of tags with their recording counts; a tap hands the tag to [onTagClick]. */
class TagsAdapter(private val onTagClick: (Any?) -> Any?) :
    ListAdapter<Any?, RecyclerView.ViewHolder>(TagItemDiffCallback(1)) {

    /** Full list that the filter searches. */
    @JvmField
    var tags: List<TagWithRecordingsCount> = emptyList()

    fun setTags(tags: List<TagWithRecordingsCount>) {
        this.tags = tags
        // ListAdapter diffs this against the shown list before currentList changes.
        submitList(tags)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // setTags only submits TagWithRecordingsCount items, so the cast holds; a tag "work" in 3
        // recordings reads "work (3)".
        val item = currentList[position] as TagWithRecordingsCount
        val text = holder.itemView.findViewById<TextView>(android.R.id.text1)
        text.text = "${item.tag.name} (${item.recordingsCount})"
        holder.itemView.setOnClickListener { onTagClick(item) }
    }
}
