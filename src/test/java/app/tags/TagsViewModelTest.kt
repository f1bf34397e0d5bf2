/*
 * Checks editing one recording's tags through the tags view model. Tag names are cleaned before
 * saving, and a name left empty is refused. A removed tag leaves the recording but stays among the
 * tags offered. The view model's flows become LiveData with permanent observers and are read by
 * awaitValue, which idles the main looper and polls until a condition holds.
 */
package app.tags

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = AppDatabase.getInstance(app)

    /**
     * Idles before each read so pending main-thread work can deliver a value, and fails after 300
     * rounds of 10 ms with the last value seen.
     */
    private fun <T> awaitValue(read: () -> T?, until: (T) -> Boolean): T {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            read()?.let { if (until(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value; last was ${read()}")
    }

    @Test
    fun editTagsAddsASanitizedTagAndRemovesIt() {
        val recordingId = runBlocking {
            val id = db.recordingDao().insert(AudioRecording(0, "u1", "a.m4a", 1, 1, "en", null)).toInt()
            val other = db.recordingDao().insert(AudioRecording(0, "u2", "b.m4a", 2, 1, "en", null)).toInt()
            // A tag on another recording, so the offered list has one entry before this recording
            // has any.
            db.tagDao().insertTagToRecording("home", other)
            id
        }
        val viewModel = TagsViewModel(app, SavedStateHandle(mapOf("recordingId" to recordingId)))
        val tags = viewModel.tags.asLiveData()
        val available = viewModel.sortedTags.asLiveData()
        // asLiveData only collects its flow while observed, so these empty observers keep both
        // values updating.
        tags.observeForever {}
        available.observeForever {}
        awaitValue({ available.value }) { it.map { tag -> tag.name } == listOf("home") }

        // "!!!" has no characters left after cleaning, so addTag returns false and nothing is
        // stored.
        assertFalse(runBlocking { viewModel.addTag("!!!") })
        // The comma and exclamation mark are dropped and the space is kept, so "Hi, there!"
        // becomes "Hi there".
        runBlocking { viewModel.addTag("Hi, there!") }
        val added = awaitValue({ tags.value }) { it.isNotEmpty() }.single()
        assertEquals("Hi there", added.name)
        assertEquals(listOf("Hi there"), runBlocking { db.tagDao().getAllTagsFromRecordingId(recordingId) }.map { it.name })

        viewModel.removeTag(added)
        // After removal the offered list holds both home and Hi there: the tag remains after its
        // link to the recording is gone.
        awaitValue({ available.value }) { it.size == 2 }
        // The database itself, not only the flow, shows the recording left with no tags.
        assertEquals(emptyList<Any>(), runBlocking { db.tagDao().getAllTagsFromRecordingId(recordingId) })
    }
}
