/*
 * Groups each emitted list of titled recordings into calendar sections, one per creation month and
 * year, and forwards these to the wrapped collector.
 */
package app.calendar

import app.audio.transcription.AudioWithGeneratedTitle
import app.model.CalendarData
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class MappingCollector(
    private val delegate: FlowCollector<List<CalendarData>>,
    // Passed along by the view model's flow; not read while mapping
    viewModel: CalendarViewModel
) : FlowCollector<List<AudioWithGeneratedTitle>> {
    override suspend fun emit(value: List<AudioWithGeneratedTitle>) {
        val result = value.groupBy { audio ->

            val date = audio.recording.creationDate
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date

            // Calendar.MONTH counts from 0, so January becomes 1. The date is read in the device's
            // default time zone.
            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)

            YearMonthKey(month, year)
        }

        // groupBy keeps keys in first-seen order, so sections follow the input order. An empty
        // input emits an empty list.
        val nextList = result.map { (key, value) ->
            CalendarData(
                key.month,
                key.year,
                value.map { UiAudioForCalendar(it) }
            )
        }
        delegate.emit(nextList)
    }
}
