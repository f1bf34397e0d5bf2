package app.tags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.audio.transcription.Tag
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashSet
import java.util.SortedSet
import java.util.regex.Pattern

class TagsViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * A missing "recordingId" in the saved state fails construction here, so every query below can
     * assume a valid id.
     */
    private val recordingId: Int = savedStateHandle["recordingId"] ?: throw NullPointerException("RECORDING_ID can't be null!")

    private val database: AppDatabase by lazy {
        AppDatabase.getInstance(application)
    }

    private val mutableTags = MutableLiveData<LinkedHashSet<Tag>>()
    val tags: Flow<LinkedHashSet<Tag>> = mutableTags.asFlow()

    private val mutableSortedTags = MutableLiveData<SortedSet<Tag>>()
    val sortedTags: Flow<List<Tag>> = mutableSortedTags.map { it.toList() }.asFlow()

    init {
        // The two loads run as separate coroutines, so either LiveData may be filled first.
        viewModelScope.launch {
            loadAllTags()
        }
        viewModelScope.launch {
            loadSortedTags()
        }
    }

    /**
     * This function is called in order to start loading all the tags from the current recording
     * It executes a Room database query
     */
    private suspend fun loadAllTags() {
        // The LinkedHashSet keeps the query's order and drops repeated tags.
        val tags = LinkedHashSet(database.tagDao().getAllTagsFromRecordingId(recordingId))
        mutableTags.value = tags
    }

    private suspend fun loadSortedTags() {
        // toSortedSet orders and de-duplicates by Tag's compareTo, not by the query's order.
        val tags = database.tagDao().getSortedTagsFromRecordingId(recordingId).toSortedSet()
        mutableSortedTags.value = tags
    }

    private fun sanitizeName(name: String): String {
        // Removes everything except letters, digits, other symbols such as emoji, and whitespace.
        // For example, "Hi, there!" becomes "Hi there". The 40-character cut is applied after
        // removal.
        val pattern = Pattern.compile("[^\\p{L}\\p{N}\\p{So}\\s]")
        val matcher = pattern.matcher(name)
        val sanitized = matcher.replaceAll("")
        return sanitized.take(40)
    }

    /**
     * This function is called in order to add a new tag to the current recording
     * It executes a Room database query
     * @param name Tag name
     */
    suspend fun addTag(name: String): Boolean {
        val sanitizedName = withContext(Dispatchers.Default) { sanitizeName(name) }
        // Input made only of removed characters, such as "!!!", becomes blank and is rejected.
        if (sanitizedName.isBlank()) return false

        // The insert runs after this returns, so true only means the name passed sanitizing, not
        // that a row was written.
        viewModelScope.launch {
            insertTag(sanitizedName)
        }

        return true
    }

    /**
     * This function is called in order to insert a new tag to the current recording
     * It executes a Room database query
     * @param name Name of the tag
     */
    private suspend fun insertTag(name: String) {
        // Check if the tag already exists within the list of tags for this recording
        if (mutableTags.value?.any { it.name == name } == true) return
        val tag = database.tagDao().insertTagToRecording(name, recordingId)
        // If either set has not loaded yet, the row is still written but neither LiveData changes.
        mutableSortedTags.value?.let { currentSortedTags ->
            mutableTags.value?.let { currentTags ->
                val newSortedTags = currentSortedTags.toSortedSet().apply { remove(tag) }
                val newTags = LinkedHashSet(currentTags).apply { add(tag) }
                mutableSortedTags.value = newSortedTags
                mutableTags.value = newTags
            }
        }
    }

    /**
     * This function is called in order to remove a tag for this recording
     * It executes a Room database query
     * @param tag Tag to be removed for this recording
     */
    fun removeTag(tag: Tag) {
        viewModelScope.launch {
            database.tagDao().deleteTagFromRecordingId(tag.name, recordingId)
            mutableTags.value?.let { currentTags ->
                mutableSortedTags.value?.let { currentSortedTags ->
                    val newTags = LinkedHashSet(currentTags).apply {
                        remove(tag)
                    }
                    val newSortedTags = currentSortedTags.toSortedSet().apply {
                        add(tag)
                    }
                    mutableTags.value = newTags
                    mutableSortedTags.value = newSortedTags
                }
            }
        }
    }
}
