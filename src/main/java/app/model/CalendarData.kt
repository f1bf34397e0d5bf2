package app.model

import app.calendar.UiAudioForCalendar

/** One month of the calendar (month 1-12) with the recordings made in it. */
data class CalendarData(
    val month: Int,
    val year: Int,
    val recordings: List<UiAudioForCalendar>,
    val selection: Int? = null,
)
