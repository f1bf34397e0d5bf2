/*
 * Binds a list of calendar cells to cell views, where empty cells render blank and day cells show
 * the day number plus, when the day has recordings, their count over a filled circle. getView
 * reuses a recycled view's binding or inflates a new one. It then resets click state and
 * backgrounds before styling, because a recycled view may carry the previous position's look.
 * Clicks are wired only for days with recordings and pass a CalendarDay to the externally set
 * action. isEnabled disables empty cells.
 */
package app.calendar2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat
import app.calendar.model.CalendarDay
import com.garlano.transcribeapp.R
import listeners.Action

class CalendarAdapter(
    private val context: Context?,
    private val calendarCells: List<CalendarCell>
) : BaseAdapter() {
    private val inflater by lazy { LayoutInflater.from(context) }

    var action: Action? = null

    /**
     * Returning false makes the adapter view ask isEnabled for each position instead of treating
     * every cell as selectable.
     */
    override fun areAllItemsEnabled() = false

    override fun getCount(): Int = calendarCells.size

    override fun getItem(position: Int) = calendarCells[position]

    override fun getItemId(position: Int) = 0L

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled view is rebound rather than inflated again; a new view_cell is inflated
        // without attaching it to parent, since the adapter view adds the returned view itself.
        val binding = convertView?.let(ViewCellBinding::bind) ?: ViewCellBinding.bind(
            inflater.inflate(R.layout.view_cell, parent, false)
        )

        val calendarCell = calendarCells[position]

        val isDayInvalid = calendarCell == EmptyCell

        val dayAsTextView = binding.dayAsTextView
        val dayAsTextView2 = binding.dayAsTextView2
        val rootView = binding.rootView

        // Clearing the listener first stops a recycled view from keeping an earlier day's click
        // handler when it now shows an empty cell or a day with no recordings.
        rootView.setOnClickListener(null)
        rootView.isClickable = false

        if (isDayInvalid) {
            dayAsTextView2.text = ""
            dayAsTextView.text = ""

            // Both backgrounds are cleared so a recycled view does not keep a previous day's
            // circle.
            rootView.background = null
            binding.container.background = null

            dayAsTextView.setTextColor(ContextCompat.getColor(dayAsTextView.context, R.color.black_87))
            dayAsTextView2.setTextColor(ContextCompat.getColor(dayAsTextView2.context, R.color.black_87))
        } else {
            // The cast holds because isEnabled's when needs no else branch, so EmptyCell and
            // ValidDay are the only cell kinds; destructuring follows ValidDay's property order.
            val (month, year, dayOfTheMonth, recordings) = calendarCell as ValidDay
            dayAsTextView2.text = dayOfTheMonth.toString()

            val isDayWithRecordings = recordings.isNotEmpty()

            // For example, three recordings show "3" and none shows an empty string.
            dayAsTextView.text = (if (isDayWithRecordings) recordings.size
            else "").toString()

            val bindingBackground = binding.container

            if (isDayWithRecordings) {
                bindingBackground.setBackgroundResource(R.drawable.circle_filled)

                dayAsTextView.setTextColor(ContextCompat.getColor(dayAsTextView.context, android.R.color.white))
                dayAsTextView2.setTextColor(ContextCompat.getColor(dayAsTextView2.context, R.color.black_60))
            } else {
                bindingBackground.background = null

                dayAsTextView.setTextColor(ContextCompat.getColor(dayAsTextView.context, R.color.black_87))
                dayAsTextView2.setTextColor(ContextCompat.getColor(dayAsTextView2.context, R.color.black_87))
            }

            if (isDayWithRecordings) {
                val calendarDate = CalendarDay(
                    day = dayOfTheMonth,
                    month = month,
                    year = year
                )

                // The action is read at click time, so it may be set after binding.
                rootView.setOnClickListener { action?.invoke(calendarDate) }
            }
        }

        return rootView
    }

    override fun isEnabled(position: Int): Boolean = when (calendarCells[position]) {
        EmptyCell -> false
        is ValidDay -> true
    }
}
