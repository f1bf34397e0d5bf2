package app.calendar

/**
 * Not bound to a lifecycle; this suspends until the flow completes or the caller is cancelled.
 */
suspend fun CalendarFragment.observeState() {
    val calendarAudios = (calendarViewModel.value as CalendarViewModel).calendarAudios
    calendarAudios.collect(UiStateCollector(this, 1))
}
