/*
 * Shows tags as cards in a RecyclerView. setTags keeps the full list in tags and submits it, and
 * the filter from getFilter narrows what is shown from that full list. Each card shows the tag's
 * name. Clicks go to listener and long clicks to onTagLongClick, both read from the adapter at
 * click time so they can be swapped later.
 */
package tags.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView

import app.audio.transcription.Tag

import bindings.DeleteTagsBinding
import com.garlano.transcribeapp.R

class TagListAdapter(private val selectable: Boolean, var listener: ((Tag) -> Unit)?) : ListAdapter<Any?, RecyclerView.ViewHolder>(TagItemDiffCallback(0)), Filterable {

    /**
     * This is the full, unfiltered list the filter reads, so it has to be filled through setTags
     * rather than by calling submitList alone.
     */
    @JvmField
    var tags: List<Tag> = emptyList()
    var onTagLongClick: ((Tag) -> Unit)? = null

    fun setTags(tags: List<Tag>) {
        this.tags = tags
        submitList(tags)
    }

    override fun getFilter(): Filter = TagListFilter(this, 0)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false)
        // Fails at once, naming the resource, if the inflated layout lacks text1.
        val text1 = ViewBindings.findChildViewById<TextView>(view, android.R.id.text1)
        if (text1 == null) {
            val resourceName = view.resources.getResourceName(android.R.id.text1)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as MaterialCardView
        val binding = DeleteTagsBinding(12, root, text1)
        // Every card's selected state mirrors selectable and is set only once, at creation.
        root.isSelected = selectable
        return TagViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val tagHolder = holder as TagViewHolder
        val binding = tagHolder.binding
        // The cast to Tag means the submitted list must hold only Tag items.
        val currentItem = currentList[position] as Tag

        binding.text1.text = currentItem.name

        (binding.root as MaterialCardView).apply {
            isClickable = true
            val adapter = tagHolder.adapter
            // Click goes to listener and a long click to onTagLongClick, each only if one is set;
            // a long click always consumes the event.
            setOnClickListener { adapter.listener?.invoke(currentItem) }
            setOnLongClickListener {
                adapter.onTagLongClick?.invoke(currentItem)
                true
            }
        }
    }
}
