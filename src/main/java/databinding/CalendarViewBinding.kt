package databinding

import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of CustomCalendarView (layout 2131558727). */
class CalendarViewBinding(
    val root: ConstraintLayout,
    val dayOfWeekGrid: GridView,
    val calendarFrame: FrameLayout,
    val monthYearTextView: TextView,
    val recordingCountTextView: TextView,
    val dayOfWeekSun: TextView,
    val dayOfWeekMon: TextView,
    val dayOfWeekTue: TextView,
    val dayOfWeekWed: TextView,
    val dayOfWeekThu: TextView,
    val dayOfWeekFri: TextView,
    val dayOfWeekSat: TextView,
)
