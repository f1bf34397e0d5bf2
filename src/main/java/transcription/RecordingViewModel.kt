/*
 * Loads the statistics items for one recording from the app database on the IO dispatcher as soon
 * as the view model is created, and exposes them as read-only LiveData. The recording id comes
 * from the saved-state key "recordingId"; without it, construction throws.
 */
package transcription

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.statistics.StatisticsItem
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordingViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    private val recordingId: Int
    private val mutableItems = MutableLiveData<List<StatisticsItem>>()
    val items: LiveData<List<StatisticsItem>> = mutableItems

    init {
        recordingId = savedStateHandle.get<Int>("recordingId")
            ?: throw IllegalArgumentException("RECORDING_ID can't be null!")

        viewModelScope.launch(Dispatchers.IO) {
            loadItems()
        }
    }

    private suspend fun loadItems() {
        val dao = AppDatabase.getInstance(getApplication()).transcriptDao()

        val list = dao.getItems(recordingId)
        // postValue rather than setValue, because this runs off the main thread.
        mutableItems.postValue(list)
    }
}
