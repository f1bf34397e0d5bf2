/*
 * Opens AppDatabase under Robolectric's Application and checks its version 3 schema, both when the
 * database is created fresh and when it is migrated from a hand-built version 1 file. The fresh
 * test checks that the accessors share one instance and compares the table list. The migration
 * test writes the v1 tables and one row directly through SQLite, then opens the database through
 * getInstance, which brings it to version 3 before the DAOs read the old data.
 */
package com.garlano.transcribeapp.databases.recordings

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Lists the user tables by name, leaving out SQLite's internal tables, android_metadata and
     * room_master_table, so only the schema's own tables are compared.
     */
    private fun tables(db: AppDatabase): List<String> =
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name NOT IN ('android_metadata', 'room_master_table') ORDER BY name").use { c ->
            List(c.count) { c.moveToPosition(it); c.getString(0) }
        }

    @Test
    fun opensThroughItsFactoryWithTheVersion3Schema() = runBlocking {
        val db = AppDatabase.getInstance(context)
        // getDatabase and instanceLock.getInstance must hand back the very same object as
        // getInstance.
        assertSame(db, AppDatabase.getDatabase(context))
        assertSame(db, AppDatabase.p(context))
        assertSame(db, AppDatabase.instanceLock.getInstance(context))
        // The row id that insert returns is the key getRecordingById takes.
        val id = db.recordingDao().insert(AudioRecording(0, "uuid-1", "a.m4a", 1000, 5000, "en", GeoPoint(1.5, 2.5)))
        assertEquals("uuid-1", db.recordingDao().getRecordingById(id)!!.folderUuid)
        withContext(Dispatchers.IO) {
            // Version 3 confirms the schema that a fresh create reaches.
            assertEquals(3, db.openHelper.readableDatabase.version)
            // The list is sorted by name, as the query's ORDER BY returns it; tags and
            // tags_recordings are absent from the version 1 schema built below.
            assertEquals(listOf("ai_derived_transcriptions", "ai_transcriptions", "audio_recordings", "debug_statistics_items", "tags", "tags_recordings", "user_favorites"), tables(db))
        }
    }

    @Test
    fun aVersion1DatabaseIsMigratedTo3() = runBlocking {
        // Writes a version 1 file at the recordings_database path, creating the databases
        // directory first because nothing has opened a database there yet.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("recordings_database").apply { parentFile!!.mkdirs() }, null).use { v1 ->
            v1.execSQL("CREATE TABLE `audio_recordings` (`recording_id` INTEGER PRIMARY KEY NOT NULL, `folder_uuid` TEXT NOT NULL, `audio_filename` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `gps_latitude` REAL, `gps_longitude` REAL)")
            v1.execSQL("CREATE TABLE `ai_derived_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            v1.execSQL("CREATE INDEX `index_ai_derived_transcriptions_audio_recording_id` ON `ai_derived_transcriptions` (`audio_recording_id`)")
            v1.execSQL("CREATE TABLE `ai_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `full_text` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            v1.execSQL("CREATE INDEX `index_ai_transcriptions_audio_recording_id` ON `ai_transcriptions` (`audio_recording_id`)")
            v1.execSQL("CREATE TABLE `debug_statistics_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ai_backend` TEXT NOT NULL, `prompt` TEXT NOT NULL, `language_code` TEXT NOT NULL, `total_time_ms` INTEGER NOT NULL)")
            v1.execSQL("CREATE TABLE `user_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            v1.execSQL("CREATE UNIQUE INDEX `index_user_favorites_audio_recording_id` ON `user_favorites` (`audio_recording_id`)")
            // Recording 7 has no location. Its ai_transcriptions row gives it a title for the
            // detail query.
            v1.execSQL("INSERT INTO audio_recordings VALUES (7, 'uuid-7', 'old.m4a', 100, 2000, 'de', NULL, NULL)")
            v1.execSQL("INSERT INTO ai_transcriptions (audio_recording_id, language_code, title, full_text) VALUES (7, 'de', 'Alt', 'text')")
            // Setting the file's version to 1 is what makes getInstance treat it as version 1 and
            // migrate it to 3.
            v1.version = 1
        }
        val db = AppDatabase.getInstance(context)
        val tags = db.tagDao()
        // Tagging recording 7 succeeds only if the tag tables now exist and the old row was kept.
        tags.insertTagToRecording("work", 7)
        // The title comes from the v1 ai_transcriptions row, which shows that the migration kept
        // existing data.
        assertEquals("Alt", db.recordingDao().getRecordingDetail(7).transcriptionTitle)
        assertEquals(listOf("work"), tags.getAllTagsFromRecordingId(7).map { it.name })
        withContext(Dispatchers.IO) { assertEquals(3, db.openHelper.readableDatabase.version) }
    }
}
