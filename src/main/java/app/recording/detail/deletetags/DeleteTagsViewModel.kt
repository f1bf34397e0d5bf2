package app.recording.detail.deletetags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.audio.transcription.TagWithRecordingsCount
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.flow.Flow

/** Every tag with its number of recordings; a tag chosen for deletion waits in [pendingTag]. */
class DeleteTagsViewModel(application: Application) : AndroidViewModel(application) {
    private val database = AppDatabase.getInstance(application)

    val tags: Flow<List<TagWithRecordingsCount>> = database.tagDao().observeTagsWithCount()

    /** The tag whose deletion waits for the confirmation dialog's answer. */
    var pendingTag: TagWithRecordingsCount? = null

    /** Removes the tag from every recording and deletes it. */
    suspend fun deleteTag(tag: TagWithRecordingsCount) {
        database.tagDao().deleteTag(tag.tag.name)
    }
}
