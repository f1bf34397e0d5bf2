/*
 * Wraps a flow of titled recordings so that each collector gets them already grouped into calendar
 * sections by MappingCollector. Nothing runs until collect is called.
 */
package app.calendar

import app.audio.transcription.AudioWithGeneratedTitle
import app.model.CalendarData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val flow: Flow<List<AudioWithGeneratedTitle>>,
    private val viewModel: CalendarViewModel
) : Flow<List<CalendarData>> {
    override suspend fun collect(collector: FlowCollector<List<CalendarData>>) {

        flow.collect(
            MappingCollector(
                collector,
                viewModel
            )
        )
    }
}
