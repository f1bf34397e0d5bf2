package app.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.P_2
import app.recordaudio.RecordingCallback
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import flow.CombinedFlow
import flow.SharedFlow
import flow.StateFlowFactory
import flows.InvalidationFlow
import helpers.AppInfoHelper
import androidx.room.coroutines.createFlow

class CalendarViewModel(application: Application) : AndroidViewModel(application) {
    val searchQuery: SharedFlow<String>
    val resultsLiveData: P_2<Any?>
    val calendarAudios: CombinedFlow<Any?>

    init {
        // Deferred, but reading value two lines below resolves the database during construction.
        val lazyDatabase = AppInfoHelper.deferred(DatabaseLambda(application, 0))
        searchQuery = StateFlowFactory.MutableStateFlow("")
        val dao = (lazyDatabase.value as AppDatabase).recordingDao()
        // Re-emits whenever either table changes
        val audios = createFlow(dao.database, false, arrayOf("ai_transcriptions", "audio_recordings"), RecordingCallback(dao, 7))
        // Re-evaluates whenever the audios query or the search query emits.
        val filtered = InvalidationFlow(audios, searchQuery, ResultLambda(3, null, 0))
        resultsLiveData = P_2()
        // Kind 0 must pair with a MappingFlow source.
        val mapped = FlowAdapter(MappingFlow(filtered, this, 0), 0)
        calendarAudios = CombinedFlow(CombinedFlow(CollectorLambda(2, null), mapped), AudioSuspendLambda(this, null, 0))
    }
}
