package app.calendar2

/** One cell of the month grid: a day of the month or an empty filler. */
sealed interface CalendarCell

/** A filler cell before the first or after the last day of the month. */
data object EmptyCell : CalendarCell
