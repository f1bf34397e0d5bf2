package app.calendar

import androidx.recyclerview.widget.c_2
import calendarmodel.CalendarData

class CalendarDiffCallback(
    val contentsComparator: ContextFold,
    val oldItems: ArrayList<CalendarData>,
    val newItems: List<CalendarData>,
) : c_2() {

    override fun k(): Int = oldItems.size

    override fun j(): Int = newItems.size

    /**
     * Same item means equals() holds; contents are checked separately in c().
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem
    }

    override fun c(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The comparator must return a Boolean, or this cast throws.
        return contentsComparator(oldItem, newItem) as Boolean
    }
}
