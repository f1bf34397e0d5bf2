/*
 * A calendar cell for a real date, carrying its month, year, day number and recordings.
 */
package app.calendar2

data class ValidDay(
    val month: Int,
    val year: Int,
    val dayOfTheMonth: Int,
    val recordings: List<*>
) : CalendarCell {
    override fun toString() =
        "Valid(month=$month, year=$year, dayOfTheMonth=$dayOfTheMonth, recordings=$recordings)"
}
