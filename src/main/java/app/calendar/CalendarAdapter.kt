/*
 * Shows month calendars in a RecyclerView: each row is a card wrapping one CustomCalendarView, and
 * binding hands that view the adapter's shared click dispatcher plus the CalendarData at its
 * position.
 */
package app.calendar

import app.transcribe.transcription.ActionDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import bindings.DeleteTagsBinding
import app.model.CalendarData
import com.garlano.transcribeapp.system.customviews.calendar.CustomCalendarView
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.R

class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled from outside and changed in place; getItemCount reads its size, so every change must
     * be paired with matching adapter notifications.
     */
    val items = ArrayList<CalendarData>()
    var itemClickListener: ActionDispatcher? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Item layout: a card holding a single calendar view
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_month, parent, false)
        // Throws with the resource name when the inflated layout lacks the calendar view.
        val calendarView = ViewBindings.findChildViewById<CustomCalendarView>(v, R.id.custom_calendar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.custom_calendar)
            )
        val binding = DeleteTagsBinding(11, v as CardView, calendarView)
        return CalendarViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        holder as CalendarViewHolder
        // The listener is set on every bind, so a dispatcher assigned after a holder was created
        // still reaches recycled rows.
        with(holder.binding) {
            (calendarView as CustomCalendarView).onItemClickListener = holder.adapter.itemClickListener
            (calendarView as CustomCalendarView).updateCalendar(data)
        }
    }
}
