package app.databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of the calendar tab (layout fragment_recordings_calendar), set one by one by
 * RecordingsCalendarFragment. The second set of names is what UiStateCollector reads.
 */
class CalendarBinding {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var textTitle: TextView
    lateinit var textSubtitle: TextView

    val calendarsRecyclerView get() = recyclerView
    val loadingProgressBar get() = progressBar

    /** Shown when no recording falls in any month. */
    val noAudiosSDTextView get() = textTitle

    /** Shown when the recordings could not be read. */
    val errorTextView get() = textSubtitle
}
