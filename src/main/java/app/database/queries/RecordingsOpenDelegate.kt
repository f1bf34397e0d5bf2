package app.database.queries

import androidx.datastore.preferences.protobuf.n0_2
import bundle.BundleBuilder
import com.garlano.transcribeapp.databases.recordings.AppDatabase_Impl
import com.facebook.appevents.o
import delegate.OpenDelegate
import schema.ColumnInfo
import schema.ForeignKeyInfo
import schema.IndexInfo
import schema.TableInfo
import sqlite.SqliteConnection
import util.AppInfoHelper
import validation.ValidationResult

/**
 * Schema for database version 3. The second hash string must equal the identity_hash written into
 * room_master_table by createAllTables.
 */
class RecordingsOpenDelegate(
    private val database: AppDatabase_Impl
) : OpenDelegate(3, "a6c774feefbf53859be0fdc1d06b917f", "19608fa8371ca5b99552b699407e88f4") {

    /**
     * Every statement uses IF NOT EXISTS, so a rerun against a partly built database does not
     * fail. SQLite accepts the foreign keys to audio_recordings before that table exists, so
     * creation order does not matter.
     */
    override fun createAllTables(connection: SqliteConnection) {
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `ai_derived_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE INDEX IF NOT EXISTS `index_ai_derived_transcriptions_audio_recording_id` ON `ai_derived_transcriptions` (`audio_recording_id`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `ai_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `full_text` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE INDEX IF NOT EXISTS `index_ai_transcriptions_audio_recording_id` ON `ai_transcriptions` (`audio_recording_id`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `audio_recordings` (`recording_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_uuid` TEXT NOT NULL, `audio_filename` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `gps_latitude` REAL, `gps_longitude` REAL)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE INDEX IF NOT EXISTS `index_audio_recordings_folder_uuid` ON `audio_recordings` (`folder_uuid`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `debug_statistics_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ai_backend` TEXT NOT NULL, `prompt` TEXT NOT NULL, `language_code` TEXT NOT NULL, `total_time_ms` INTEGER NOT NULL)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `user_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_favorites_audio_recording_id` ON `user_favorites` (`audio_recording_id`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL COLLATE BINARY, `creation_timestamp` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS `tags_recordings` (`foreign_recording_id` INTEGER NOT NULL, `foreign_tag_name` TEXT NOT NULL, PRIMARY KEY(`foreign_recording_id`, `foreign_tag_name`))")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_tag_name` ON `tags_recordings` (`foreign_tag_name`)")
        BundleBuilder.bindKotlinTypeField(connection, "CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_recording_id` ON `tags_recordings` (`foreign_recording_id`)")
        // id is always 42, so INSERT OR REPLACE keeps a single row and overwrites its hash on each
        // run.
        BundleBuilder.bindKotlinTypeField(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        BundleBuilder.bindKotlinTypeField(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19608fa8371ca5b99552b699407e88f4')")
    }

    /**
     * Dropping a table also drops its indexes. room_master_table is not in this list, so its row
     * survives.
     */
    override fun dropAllTables(connection: SqliteConnection) {
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `ai_derived_transcriptions`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `ai_transcriptions`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `audio_recordings`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `debug_statistics_items`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `user_favorites`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `tags`")
        BundleBuilder.bindKotlinTypeField(connection, "DROP TABLE IF EXISTS `tags_recordings`")
    }

    override fun onCreate(connection: SqliteConnection) {
    }

    override fun onOpen(connection: SqliteConnection) {
        // SQLite turns foreign key enforcement off by default and per connection. This must run on
        // every open, or the ON DELETE CASCADE rules on the transcription and favorites tables are
        // not enforced.
        BundleBuilder.bindKotlinTypeField(connection, "PRAGMA foreign_keys = ON")
        this.database.initializeInvalidationTracker(connection = connection)
    }

    override fun onPreMigrate(connection: SqliteConnection) {
    }

    override fun onPostMigrate(connection: SqliteConnection) {
        // Runs only after a migration, not on a fresh create.
        AppInfoHelper.configure(db = connection)
    }

    // Compares each expected table schema with the one found in the database; the first mismatch fails validation.
    override fun validateMigration(connection: SqliteConnection): ValidationResult {
        // ColumnInfo arguments are the primary key position (0 when not in the key), name, type,
        // default, not-null flag, and a trailing 1. Each entry must match the DDL in
        // createAllTables exactly.
        val dbTableInfo2 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo2.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
        dbTableInfo2.put("audio_recording_id", ColumnInfo(0, "audio_recording_id", "INTEGER", null, true, 1))
        dbTableInfo2.put("language_code", ColumnInfo(0, "language_code", "TEXT", null, true, 1))
        dbTableInfo2.put("title", ColumnInfo(0, "title", "TEXT", null, true, 1))
        dbTableInfo2.put("content", ColumnInfo(0, "content", "TEXT", null, true, 1))
        val dbForeignKeySet = LinkedHashSet<ForeignKeyInfo>()
        // The fields after the table name are the delete action, then the update action. This
        // mirrors ON DELETE CASCADE ON UPDATE NO ACTION in the DDL.
        dbForeignKeySet.add(ForeignKeyInfo("audio_recordings", "CASCADE", "NO ACTION", o.s("audio_recording_id"), o.s("recording_id")))
        val dbIndexSet2 = LinkedHashSet<IndexInfo>()
        // The last flag marks a unique index. It is true only for the two indexes created with
        // CREATE UNIQUE INDEX.
        dbIndexSet2.add(IndexInfo("index_ai_derived_transcriptions_audio_recording_id", o.s("audio_recording_id"), o.s("ASC"), false))
        val expectedInfo = TableInfo("ai_derived_transcriptions", dbTableInfo2, dbForeignKeySet, dbIndexSet2)
        val actualInfo = n0_2.u(connection, "ai_derived_transcriptions")
        if (!expectedInfo.equals(actualInfo)) {
            // Validation stops at the first table that differs. The message shows the expected and
            // found schema so the mismatch can be read off.
            return ValidationResult(1, "ai_derived_transcriptions(com.garlano.transcribeapp.databases.recordings.model.AiDerivedTranscription).\n Expected:\n" + expectedInfo + "\n Found:\n" + actualInfo, false)
        }

        val dbTableInfo3 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo3.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
        dbTableInfo3.put("audio_recording_id", ColumnInfo(0, "audio_recording_id", "INTEGER", null, true, 1))
        dbTableInfo3.put("language_code", ColumnInfo(0, "language_code", "TEXT", null, true, 1))
        dbTableInfo3.put("title", ColumnInfo(0, "title", "TEXT", null, true, 1))
        dbTableInfo3.put("full_text", ColumnInfo(0, "full_text", "TEXT", null, true, 1))
        val dbForeignKeySet2 = LinkedHashSet<ForeignKeyInfo>()
        dbForeignKeySet2.add(ForeignKeyInfo("audio_recordings", "CASCADE", "NO ACTION", o.s("audio_recording_id"), o.s("recording_id")))
        val dbIndexSet3 = LinkedHashSet<IndexInfo>()
        dbIndexSet3.add(IndexInfo("index_ai_transcriptions_audio_recording_id", o.s("audio_recording_id"), o.s("ASC"), false))
        val expectedInfo2 = TableInfo("ai_transcriptions", dbTableInfo3, dbForeignKeySet2, dbIndexSet3)
        val actualInfo2 = n0_2.u(connection, "ai_transcriptions")
        if (!expectedInfo2.equals(actualInfo2)) {
            return ValidationResult(1, "ai_transcriptions(com.garlano.transcribeapp.databases.recordings.model.AiTranscription).\n Expected:\n" + expectedInfo2 + "\n Found:\n" + actualInfo2, false)
        }

        val dbTableInfo4 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo4.put("recording_id", ColumnInfo(1, "recording_id", "INTEGER", null, true, 1))
        dbTableInfo4.put("folder_uuid", ColumnInfo(0, "folder_uuid", "TEXT", null, true, 1))
        dbTableInfo4.put("audio_filename", ColumnInfo(0, "audio_filename", "TEXT", null, true, 1))
        dbTableInfo4.put("creation_date", ColumnInfo(0, "creation_date", "INTEGER", null, true, 1))
        dbTableInfo4.put("duration", ColumnInfo(0, "duration", "INTEGER", null, true, 1))
        dbTableInfo4.put("language_code", ColumnInfo(0, "language_code", "TEXT", null, true, 1))
        // The gps columns have no NOT NULL, so their not-null flag is false here.
        dbTableInfo4.put("gps_latitude", ColumnInfo(0, "gps_latitude", "REAL", null, false, 1))
        dbTableInfo4.put("gps_longitude", ColumnInfo(0, "gps_longitude", "REAL", null, false, 1))
        val dbForeignKeySet3 = LinkedHashSet<ForeignKeyInfo>()
        val dbIndexSet4 = LinkedHashSet<IndexInfo>()
        dbIndexSet4.add(IndexInfo("index_audio_recordings_folder_uuid", o.s("folder_uuid"), o.s("ASC"), false))
        val expectedInfo3 = TableInfo("audio_recordings", dbTableInfo4, dbForeignKeySet3, dbIndexSet4)
        val actualInfo3 = n0_2.u(connection, "audio_recordings")
        if (!expectedInfo3.equals(actualInfo3)) {
            return ValidationResult(1, "audio_recordings(com.garlano.transcribeapp.databases.recordings.model.AudioRecording).\n Expected:\n" + expectedInfo3 + "\n Found:\n" + actualInfo3, false)
        }

        val dbTableInfo5 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo5.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
        dbTableInfo5.put("audio_recording_id", ColumnInfo(0, "audio_recording_id", "INTEGER", null, true, 1))
        dbTableInfo5.put("timestamp", ColumnInfo(0, "timestamp", "INTEGER", null, true, 1))
        dbTableInfo5.put("ai_backend", ColumnInfo(0, "ai_backend", "TEXT", null, true, 1))
        dbTableInfo5.put("prompt", ColumnInfo(0, "prompt", "TEXT", null, true, 1))
        dbTableInfo5.put("language_code", ColumnInfo(0, "language_code", "TEXT", null, true, 1))
        dbTableInfo5.put("total_time_ms", ColumnInfo(0, "total_time_ms", "INTEGER", null, true, 1))
        // debug_statistics_items declares no foreign key, so deleting a recording leaves its rows
        // in place.
        val dbForeignKeySet4 = LinkedHashSet<ForeignKeyInfo>()
        val dbIndexSet5 = LinkedHashSet<IndexInfo>()
        val expectedInfo4 = TableInfo("debug_statistics_items", dbTableInfo5, dbForeignKeySet4, dbIndexSet5)
        val actualInfo4 = n0_2.u(connection, "debug_statistics_items")
        if (!expectedInfo4.equals(actualInfo4)) {
            return ValidationResult(1, "debug_statistics_items(com.garlano.transcribeapp.databases.recordings.model.statistics.StatisticsItem).\n Expected:\n" + expectedInfo4 + "\n Found:\n" + actualInfo4, false)
        }

        val dbTableInfo6 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo6.put("id", ColumnInfo(1, "id", "INTEGER", null, true, 1))
        dbTableInfo6.put("audio_recording_id", ColumnInfo(0, "audio_recording_id", "INTEGER", null, true, 1))
        val dbForeignKeySet5 = LinkedHashSet<ForeignKeyInfo>()
        dbForeignKeySet5.add(ForeignKeyInfo("audio_recordings", "CASCADE", "NO ACTION", o.s("audio_recording_id"), o.s("recording_id")))
        val dbIndexSet6 = LinkedHashSet<IndexInfo>()
        dbIndexSet6.add(IndexInfo("index_user_favorites_audio_recording_id", o.s("audio_recording_id"), o.s("ASC"), true))
        val expectedInfo5 = TableInfo("user_favorites", dbTableInfo6, dbForeignKeySet5, dbIndexSet6)
        val actualInfo5 = n0_2.u(connection, "user_favorites")
        if (!expectedInfo5.equals(actualInfo5)) {
            return ValidationResult(1, "user_favorites(com.garlano.transcribeapp.databases.recordings.model.DbUserFavorite).\n Expected:\n" + expectedInfo5 + "\n Found:\n" + actualInfo5, false)
        }

        val dbTableInfo7 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo7.put("name", ColumnInfo(1, "name", "TEXT", null, true, 1))
        dbTableInfo7.put("creation_timestamp", ColumnInfo(0, "creation_timestamp", "INTEGER", null, true, 1))
        val dbForeignKeySet6 = LinkedHashSet<ForeignKeyInfo>()
        val dbIndexSet7 = LinkedHashSet<IndexInfo>()
        dbIndexSet7.add(IndexInfo("index_tags_name", o.s("name"), o.s("ASC"), true))
        val expectedInfo6 = TableInfo("tags", dbTableInfo7, dbForeignKeySet6, dbIndexSet7)
        val actualInfo6 = n0_2.u(connection, "tags")
        if (!expectedInfo6.equals(actualInfo6)) {
            return ValidationResult(1, "tags(com.garlano.transcribeapp.databases.recordings.model.Tag).\n Expected:\n" + expectedInfo6 + "\n Found:\n" + actualInfo6, false)
        }

        val dbTableInfo8 = LinkedHashMap<String?, ColumnInfo?>()
        dbTableInfo8.put("foreign_recording_id", ColumnInfo(1, "foreign_recording_id", "INTEGER", null, true, 1))
        // The composite primary key gives positions 1 and 2, in the same order as PRIMARY KEY(...)
        // in the DDL.
        dbTableInfo8.put("foreign_tag_name", ColumnInfo(2, "foreign_tag_name", "TEXT", null, true, 1))
        // No foreign keys are declared, so tag links are not removed when a recording or tag is
        // deleted.
        val dbForeignKeySet7 = LinkedHashSet<ForeignKeyInfo>()
        val dbIndexSet8 = LinkedHashSet<IndexInfo>()
        dbIndexSet8.add(IndexInfo("index_tags_recordings_foreign_tag_name", o.s("foreign_tag_name"), o.s("ASC"), false))
        dbIndexSet8.add(IndexInfo("index_tags_recordings_foreign_recording_id", o.s("foreign_recording_id"), o.s("ASC"), false))
        val expectedInfo7 = TableInfo("tags_recordings", dbTableInfo8, dbForeignKeySet7, dbIndexSet8)
        val actualInfo7 = n0_2.u(connection, "tags_recordings")
        if (!expectedInfo7.equals(actualInfo7)) {
            return ValidationResult(1, "tags_recordings(com.garlano.transcribeapp.databases.recordings.model.TagsRecordingsCrossRef).\n Expected:\n" + expectedInfo7 + "\n Found:\n" + actualInfo7, false)
        }

        // Reached only when all seven tables match.
        return ValidationResult(1, null, true)
    }
}
