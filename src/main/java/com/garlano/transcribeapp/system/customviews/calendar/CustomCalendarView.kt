/*
 * Builds a month grid of recordings. createCalendarCells sorts each recording by the day of month
 * of its creation time and lays the month out as 42 cells, with blank padding around the numbered
 * days. updateCalendar hands those cells to a fresh CalendarAdapter on the grid, together with a
 * recording count and a month/year title. The constructor's init runs initControl, which inflates
 * the layout and resolves every child into binding, so binding is set before updateCalendar can be
 * called.
 */
package com.garlano.transcribeapp.system.customviews.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.UiAudioForCalendar
import androidx.viewbinding.ViewBindings
import app.calendar2.CalendarAdapter
import app.calendar2.CalendarCell
import app.calendar2.EmptyCell
import app.calendar2.ValidDay
import com.garlano.transcribeapp.R
import databinding.CalendarViewBinding
import java.util.Calendar
import listeners.Action
import app.model.CalendarData
import java.text.DateFormatSymbols

@Keep
class CustomCalendarView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
        context,
        attrs,
        defStyleAttr,
    ) {
    // Copied into each new adapter by updateCalendar. Changing it later does not reach the adapter
    // already on the grid until the next update.
    var onItemClickListener: Action? = null
    private lateinit var binding: CalendarViewBinding

    init {
        initControl()
    }

    // Always produces exactly 42 cells, six Sunday-first rows of seven, so every month fits
    // whatever weekday it starts on and however many days it has.
    private fun createCalendarCells(calendarData: CalendarData): List<CalendarCell> {
        val recordingsByDay = mutableMapOf<Int, MutableList<UiAudioForCalendar>>()
        // Only the day of month is kept, read in the default time zone, so recordings are grouped
        // by day number alone. A day with none later gets an empty list through orEmpty.
        calendarData.recordings.forEach { item ->
            val recordCalendar = Calendar.getInstance()
            recordCalendar.timeInMillis = item.audio.recording.creationDate
            val recordDay = recordCalendar.get(Calendar.DAY_OF_MONTH)
            recordingsByDay.getOrPut(recordDay) { mutableListOf() }.add(item)
        }

        val cells = mutableListOf<CalendarCell>()
        val currentCalendar = Calendar.getInstance()
        val month = calendarData.month
        val year = calendarData.year
        // CalendarData's month is 1-based while Calendar counts months from 0, hence month - 1.
        // The day is pinned to 1 so DAY_OF_WEEK below gives the weekday the month starts on.
        currentCalendar.set(year, month - 1, 1)

        val daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Calendar.SUNDAY is 1, so this is 0 for Sunday up to 6 for Saturday. That matches the
        // Sunday-first header labels and the number of leading blank cells.
        val firstDayOfMonth = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1
        // Number of trailing blank cells after the last day. For example, a 31-day month starting
        // on Wednesday gives 42 - 31 - 3 = 8.
        val lastDayOfMonth = 42 - daysInMonth - firstDayOfMonth

        for (position in 0..41) {
            // Days fill positions firstDayOfMonth through 41 - lastDayOfMonth. In the Wednesday
            // example that is positions 3 to 33, so position 3 becomes day 1 and position 33 day
            // 31; every other position is EmptyCell.
            if (position < firstDayOfMonth || position > (42 - 1) - lastDayOfMonth) {
                cells.add(EmptyCell)
            } else {
                val dayNumber = position + 1 - firstDayOfMonth
                val recordings = recordingsByDay[dayNumber].orEmpty()
                cells.add(ValidDay(month = month, year = year, dayOfTheMonth = dayNumber, recordings = recordings))
            }
        }

        return cells
    }

    private fun initControl() {
        // Inflated without attaching to this view, so the root can be wrapped in the binding first
        // and added by addView at the end.
        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(2131558727, this, false)
        // Each lookup throws NullPointerException naming the resource if the layout lacks that
        // view, so a layout mismatch fails during construction rather than later.
        val dayOfWeekGrid: GridView =
            ViewBindings.findChildViewById<View>(view, 2131362014) as GridView? ?: run {
                val missingId = view.resources.getResourceName(2131362014)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val calendarFrame: FrameLayout =
            ViewBindings.findChildViewById<View>(view, 2131362217) as FrameLayout? ?: run {
                val missingId = view.resources.getResourceName(2131362217)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val monthYearTextView: TextView =
            ViewBindings.findChildViewById<View>(view, 2131362989) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131362989)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val recordingCountTextView: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363003) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363003)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekSun: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363026) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363026)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekMon: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363027) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363027)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekTue: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363028) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363028)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekWed: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363029) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363029)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekThu: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363030) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363030)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekFri: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363031) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363031)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val dayOfWeekSat: TextView =
            ViewBindings.findChildViewById<View>(view, 2131363032) as TextView? ?: run {
                val missingId = view.resources.getResourceName(2131363032)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        val binding =
            CalendarViewBinding(
                view as ConstraintLayout,
                dayOfWeekGrid,
                calendarFrame,
                monthYearTextView,
                recordingCountTextView,
                dayOfWeekSun,
                dayOfWeekMon,
                dayOfWeekTue,
                dayOfWeekWed,
                dayOfWeekThu,
                dayOfWeekFri,
                dayOfWeekSat,
            )
        this.binding = binding
        // Gives the grid an empty adapter so it has one before updateCalendar supplies real cells.
        binding.dayOfWeekGrid.adapter = CalendarAdapter(context, emptyList())
        // shortWeekdays is indexed by the Calendar day constants 1 to 7, so each label is the
        // default locale's abbreviation for that day.
        binding.dayOfWeekSun.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.SUNDAY]
        binding.dayOfWeekMon.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.MONDAY]
        binding.dayOfWeekTue.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.TUESDAY]
        binding.dayOfWeekWed.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.WEDNESDAY]
        binding.dayOfWeekThu.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.THURSDAY]
        binding.dayOfWeekFri.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.FRIDAY]
        binding.dayOfWeekSat.text = DateFormatSymbols.getInstance().shortWeekdays[Calendar.SATURDAY]
        addView(binding.root)
    }

    // Rebuilds everything on each call: new cells, a new adapter carrying the current listener,
    // then the count and title texts.
    fun updateCalendar(recording: CalendarData) {
        // set recording for the day
        val calendarCells = createCalendarCells(recording)
        val adapter = CalendarAdapter(context, calendarCells)
        adapter.action = onItemClickListener
        // set adapter
        binding.dayOfWeekGrid.adapter = adapter
        val count = recording.recordings.size
        // Zero recordings leaves the text empty. More than one uses the plural string formatted
        // with count, and exactly one uses the singular string.
        val msg = if (count == 0) {
            ""
        } else if (count > 1) {
            context.getString(R.string.recordings, count)
        } else {
            context.getString(R.string.recording)
        }
        binding.recordingCountTextView.text = msg
        // set calendar text
        val month = recording.month
        val year = recording.year
        // There is no zero padding, so month 3 shows as 3, a slash, then the year.
        val title = "$month/$year"
        binding.monthYearTextView.text = title
    }
}
