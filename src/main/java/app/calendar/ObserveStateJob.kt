/*
 * Feeds every calendarAudios state to the list-rendering collector, suspending the caller while it
 * collects.
 */
package app.calendar

suspend fun RecordingsCalendarFragment.observeState() {
    val calendarAudios = viewModel.calendarAudios
    calendarAudios.collect(UiStateCollector(this, 1))
}
