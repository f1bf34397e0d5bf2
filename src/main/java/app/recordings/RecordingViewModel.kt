package app.recordings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.audio.transcription.Tag
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Search text of the recordings tab, shared by its pages: ListRecordingsFragment writes it and
 * each page reads it through its parent fragment.
 */
class RecordingViewModel(application: Application) : AndroidViewModel(application) {
    val searchQuery = MutableStateFlow("")

    /** Every tag; emits again when tags change. */
    val transcriptionTags: Flow<List<Tag>> by lazy { AppDatabase.getInstance(application).tagDao().observeTags() }

    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }
}
