/*
 * Loads short recording rows from the app database on the IO dispatcher and exposes them as
 * LiveData; a non-blank query selects the filtered DAO call. Callers set query before calling
 * reloadRecordings, which reads it inside the coroutine.
 */
package app.recordings.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.transcription.AudioRecordingShort
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecordingsMapViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Keeps the latest load so that a new reload can cancel it first.
     */
    private var loadJob: Job? = null
    var query: String = ""
    private val _recordings = MutableLiveData<List<AudioRecordingShort>>()
    val recordings: LiveData<List<AudioRecordingShort>> = _recordings

    init {
        // The first load runs with the empty default query, so it fetches all recordings.
        reloadRecordings()
    }

    fun reloadRecordings() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val dao = AppDatabase.getInstance(getApplication()).recordingDao()
            // isBlank treats a whitespace-only query as no filter.
            val recordingData: List<AudioRecordingShort> = if (query.isBlank()) {
                dao.getRecordingsShorts()
            } else {
                dao.getRecordingsWithQueryShort(query)
            }

            // postValue is used because this runs off the main thread.
            _recordings.postValue(recordingData)
        }
    }
}
