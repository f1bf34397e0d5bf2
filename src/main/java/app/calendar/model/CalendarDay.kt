package app.calendar.model

import java.io.Serializable

/** A day of the calendar (month 1-12), as handed to the day dialog. */
data class CalendarDay(val day: Int, val month: Int, val year: Int) : Serializable
