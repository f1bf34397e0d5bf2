/*
 * Feeds DiffUtil two CalendarData lists: item identity is plain equals(), while content sameness
 * is delegated to the supplied ContextFold, whose result is cast to Boolean.
 */
package app.calendar

import androidx.recyclerview.widget.DiffUtil
import app.model.CalendarData

class CalendarDiffCallback(
    val contentsComparator: ContextFold,
    val oldItems: ArrayList<CalendarData>,
    val newItems: List<CalendarData>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Same item means equals() holds; contents are checked separately in areContentsTheSame().
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // With ContextFold(0) this compares year, month and selection only; a mode whose result is
        // not a Boolean throws ClassCastException here.
        return contentsComparator(oldItem, newItem) as Boolean
    }
}
