package app.calendar

import androidx.recyclerview.widget.RecyclerView
import bindings.DeleteTagsBinding

/** Holder of one month card of [adapter]. */
class CalendarViewHolder(val adapter: CalendarAdapter, val binding: DeleteTagsBinding) : RecyclerView.ViewHolder(binding.root)
