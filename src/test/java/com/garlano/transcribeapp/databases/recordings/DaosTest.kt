/*
 * Exercises the Room DAOs through the database instance from AppDatabase.getInstance, under
 * Robolectric. Rows are written through the recording helper, which can also attach a
 * transcription, and read back through the other DAOs to check ordering, joins, search, tag links,
 * favourites and transcription flags. The last test also builds RecordingViewModel over statistics
 * rows and polls the main looper until its items arrive.
 */
package com.garlano.transcribeapp.databases.recordings

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.audio.transcription.UserFavorite
import app.statistics.StatisticsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import transcription.RecordingViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DaosTest {
    private val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext<android.app.Application>())

    /**
     * Inserts with id 0 so the database assigns the id, then returns that id narrowed to Int. When
     * a title is given, it also stores an AiTranscription for the id whose title is that text and
     * whose body is built from the name. The title and text searches below match against that
     * transcription.
     */
    private suspend fun recording(uuid: String, name: String, date: Long, location: GeoPoint? = null, title: String? = null): Int {
        val id = db.recordingDao().insert(AudioRecording(0, uuid, name, date, 60_000, "en", location)).toInt()
        if (title != null) db.searchDao().insertTranscription(AiTranscription(0, id, "en", title, "full text of $name"))
        return id
    }

    @Test
    fun recordingsListSearchMapAndDetail() = runBlocking {
        // old (date 100, with a location and a title) and new (date 200, with neither) show three
        // things: the list is newest first, the title comes from the transcription join and is
        // null without one, and the location query skips rows that have no location.
        val old = recording("u1", "meeting.m4a", 100, GeoPoint(48.1, 11.5), title = "Budget talk")
        val new = recording("u2", "memo.m4a", 200)
        val dao = db.recordingDao()

        val list = dao.observeRecordings().first()
        assertEquals(listOf(new, old), list.map { it.recording.recordingId })
        assertEquals(listOf(null, "Budget talk"), list.map { it.transcriptionTitle })
        assertEquals(old, dao.findByUuid("u1")!!.recordingId)
        withContext(Dispatchers.IO) {
            // Only old has a GeoPoint. "Budget" matches its transcription title, while "memo"
            // appears only in new's file name and matches nothing, so this query searches
            // transcription text rather than names.
            assertEquals(listOf(GeoPoint(48.1, 11.5)), dao.getRecordingsShorts().map { it.gpsLocation })
            assertEquals(1, dao.getRecordingsWithQueryShort("Budget").size)
            assertEquals(0, dao.getRecordingsWithQueryShort("memo").size)
        }

        // The title is written through the search DAO and read through getRecordingDetail, so both
        // touch the same transcription row. The check after the delete shows that deleting a
        // recording also removes its transcript.
        db.searchDao().updateRecordingTitle("Renamed", old)
        assertEquals("Renamed", dao.getRecordingDetail(old).transcriptionTitle)
        assertTrue(db.searchDao().fullTranscriptionExists(old))
        dao.deleteRecording(old)
        assertFalse(db.transcriptDao().hasTranscript(old))
        // getRecordingById takes a Long, unlike the Int ids used elsewhere, hence the toLong().
        assertEquals(null, dao.getRecordingById(old.toLong()))
    }

    @Test
    fun tagsLinkAndFilterRecordings() = runBlocking {
        // insertTagToRecording returns the tag id and gives back the existing id when the name is
        // reused. After these three calls there are two tags: work, on a and b, and home, on b
        // only.
        val a = recording("u1", "a.m4a", 100, title = "Alpha")
        val b = recording("u2", "b.m4a", 200)
        val tags = db.tagDao()
        val work = tags.insertTagToRecording("work", a)
        tags.insertTagToRecording("home", b)
        assertEquals(work, tags.insertTagToRecording("work", b))

        assertEquals(listOf("work"), tags.getAllTagsFromRecordingId(a).map { it.name })
        // a carries only work, yet this returns home, so the sorted query lists the tags not
        // attached to the recording.
        assertEquals(listOf("home"), tags.getSortedTagsFromRecordingId(a).map { it.name })
        assertEquals(listOf("work", "home"), tags.observeTags().first().map { it.name })
        // b (date 200) comes before a (date 100), and b appears once even though it carries both
        // tags.
        assertEquals(listOf(b, a), db.recordingDao().queryByTags(listOf("work", "home")).map { it.recording.recordingId })
        // The caller supplies the LIKE wildcards. "%alp%" still matches a's title "Alpha" because
        // SQLite's LIKE ignores ASCII case.
        assertEquals(listOf(a), db.recordingDao().queryByTagsAndText(listOf("work"), "%alp%").map { it.recording.recordingId })

    }

    @Test
    fun favouritesToggle() = runBlocking {
        // The second addFavorite must neither fail nor leave behind a row that survives the single
        // removeFavorite.
        val id = recording("u1", "a.m4a", 100)
        val favorites = db.folderDao()
        assertFalse(favorites.isFavorite(id))
        favorites.addFavorite(UserFavorite(audioRecordingId = id))
        favorites.addFavorite(UserFavorite(audioRecordingId = id))
        assertTrue(favorites.isFavorite(id))
        favorites.removeFavorite(id)
        assertFalse(favorites.isFavorite(id))
    }

    @Test
    fun statisticsRowsAndTranscriptFlags() = runBlocking {
        // hasFullTranscription on the settings DAO turns true as soon as any transcription row
        // exists for the id.
        val id = recording("u1", "a.m4a", 100)
        assertFalse(db.settingsDao().hasFullTranscription(id))
        db.searchDao().insertTranscription(AiTranscription(0, id, "en", "Title", "text"))
        assertTrue(db.settingsDao().hasFullTranscription(id))

        val statistics = db.transcriptDao()
        statistics.insert(StatisticsItem(recordingId = id, timestamp = 2, aiBackend = "appgen", prompt = "generate_title", languageCode = "en", totalTimeMs = 40))
        statistics.insert(StatisticsItem(recordingId = id, timestamp = 1, aiBackend = "appgen", prompt = "full_transcription", languageCode = "en", totalTimeMs = 900))
        // The debug statistics screen's view model lists them, oldest first.
        val viewModel = RecordingViewModel(ApplicationProvider.getApplicationContext(), SavedStateHandle(mapOf("recordingId" to id)))
        // items starts as null until the view model loads them. This loop idles the main looper
        // and sleeps 10 ms up to 200 times, about two seconds. The expected order is timestamp 1
        // before 2, which is the reverse of insertion order.
        var waited = 0
        while (viewModel.items.value == null && waited++ < 200) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(listOf("full_transcription", "generate_title"), viewModel.items.value!!.map { it.prompt })
    }
}
