package app.calendar

/** The month (1-12) and year that recordings are grouped by. */
data class YearMonthKey(val month: Int, val year: Int)
