package tags.list

import androidx.recyclerview.widget.RecyclerView
import bindings.DeleteTagsBinding

/** Holder of one tag card of [adapter]. */
class TagViewHolder(val adapter: TagListAdapter, val binding: DeleteTagsBinding) : RecyclerView.ViewHolder(binding.root)
