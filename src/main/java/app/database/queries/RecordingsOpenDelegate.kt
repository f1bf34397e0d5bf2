/*
 * Room open delegate for version 3 of the recordings schema. It creates every table on a fresh
 * database and drops them for a destructive rebuild. On each open it enables foreign keys and
 * hands the connection to the database's invalidation tracker, and after migrations it removes FTS
 * sync triggers. onValidateSchema compares the live schema, table by table, with a description
 * that must mirror the DDL in createAllTables, so a change to one requires the same change in the
 * other. The third superclass argument is the same string that createAllTables writes into
 * room_master_table.
 */
package app.database.queries

import androidx.room.RoomOpenDelegate as OpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.RoomOpenDelegate.ValidationResult
import com.garlano.transcribeapp.databases.recordings.AppDatabase_Impl

/**
 * database is kept only so that onOpen can start its invalidation tracker on the opened
 * connection.
 */
class RecordingsOpenDelegate(
    private val database: AppDatabase_Impl
) : OpenDelegate(3, "a6c774feefbf53859be0fdc1d06b917f", "1918c40f12b79e34b5d27c93b624adbd") {

    /**
     * All statements use IF NOT EXISTS. SQLite accepts a foreign key to audio_recordings before
     * that table exists, because references are checked only when rows change.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // ON DELETE CASCADE removes a recording's derived transcriptions when the recording is
        // deleted, but only while foreign keys are enabled, which onOpen does.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_derived_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ai_derived_transcriptions_audio_recording_id` ON `ai_derived_transcriptions` (`audio_recording_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ai_transcriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `title` TEXT NOT NULL, `full_text` TEXT NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ai_transcriptions_audio_recording_id` ON `ai_transcriptions` (`audio_recording_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_recordings` (`recording_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_uuid` TEXT NOT NULL, `audio_filename` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `gps_latitude` REAL, `gps_longitude` REAL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_recordings_folder_uuid` ON `audio_recordings` (`folder_uuid`)")
        // No foreign key is declared here, so statistics rows remain after their recording is
        // deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `debug_statistics_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `ai_backend` TEXT NOT NULL, `prompt` TEXT NOT NULL, `language_code` TEXT NOT NULL, `total_time_ms` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_recording_id` INTEGER NOT NULL, FOREIGN KEY(`audio_recording_id`) REFERENCES `audio_recordings`(`recording_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The unique index allows at most one favorites row per recording; inserting a second
        // raises a constraint error.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_favorites_audio_recording_id` ON `user_favorites` (`audio_recording_id`)")
        // With BINARY collation, names are compared byte for byte, so "Tag" and "tag" are two
        // distinct primary keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL COLLATE BINARY, `creation_timestamp` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)")
        // tags_recordings declares no foreign keys, so deleting a recording or a tag does not
        // remove its link rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags_recordings` (`foreign_recording_id` INTEGER NOT NULL, `foreign_tag_name` TEXT NOT NULL, PRIMARY KEY(`foreign_recording_id`, `foreign_tag_name`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_tag_name` ON `tags_recordings` (`foreign_tag_name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_recording_id` ON `tags_recordings` (`foreign_recording_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE overwrites the single row with id 42, so rerunning this statement keeps
        // exactly one stored value.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1918c40f12b79e34b5d27c93b624adbd')")
    }

    /**
     * Drops the seven tables that createAllTables creates; room_master_table is not dropped here.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ai_derived_transcriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `ai_transcriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `audio_recordings`")
        connection.execSQL("DROP TABLE IF EXISTS `debug_statistics_items`")
        connection.execSQL("DROP TABLE IF EXISTS `user_favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `tags`")
        connection.execSQL("DROP TABLE IF EXISTS `tags_recordings`")
    }

    /**
     * Left empty: no rows are seeded when the database is first created.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps foreign_keys per connection and off by default, so it must be set on each
        // open; without it the cascades and references above are not enforced.
        connection.execSQL("PRAGMA foreign_keys = ON")
        this.database.initializeInvalidationTracker(connection = connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // None of the tables created in this class are FTS tables; this call removes any FTS sync
        // triggers that Room finds after migrations have run.
        dropFtsSyncTriggers(connection)
    }

    // Compares each expected table schema with the one found in the database; the first mismatch fails validation.
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // TableInfo.Column arguments are the name, type, not-null flag, primary key position (0 when not
        // in the key), default, and a trailing 1. Each entry must match the DDL in
        // createAllTables exactly.
        val dbTableInfo2 = LinkedHashMap<String, TableInfo.Column>()
        // Position 1 marks id as the only primary key column, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        dbTableInfo2.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        dbTableInfo2.put("audio_recording_id", TableInfo.Column("audio_recording_id", "INTEGER", true, 0, null, 1))
        dbTableInfo2.put("language_code", TableInfo.Column("language_code", "TEXT", true, 0, null, 1))
        dbTableInfo2.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        dbTableInfo2.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        val dbForeignKeySet = LinkedHashSet<TableInfo.ForeignKey>()
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. This matches ON UPDATE NO ACTION ON DELETE CASCADE
        // in the DDL.
        dbForeignKeySet.add(TableInfo.ForeignKey("audio_recordings", "CASCADE", "NO ACTION", listOf("audio_recording_id"), listOf("recording_id")))
        val dbIndexSet2 = LinkedHashSet<TableInfo.Index>()
        // The flag after the name marks a unique index. It is true only for the two indexes
        // created with CREATE UNIQUE INDEX.
        dbIndexSet2.add(TableInfo.Index("index_ai_derived_transcriptions_audio_recording_id", false, listOf("audio_recording_id"), listOf("ASC")))
        val expectedInfo = TableInfo("ai_derived_transcriptions", dbTableInfo2, dbForeignKeySet, dbIndexSet2)
        // read builds the actual description from the live database connection. Comparing it with
        // equals checks columns, foreign keys and indexes together.
        val actualInfo = TableInfo.read(connection, "ai_derived_transcriptions")
        if (!expectedInfo.equals(actualInfo)) {
            // The message names the table and its model class, then prints both descriptions so a
            // mismatch can be located.
            return ValidationResult(false, "ai_derived_transcriptions(com.garlano.transcribeapp.databases.recordings.model.AiDerivedTranscription).\n Expected:\n" + expectedInfo + "\n Found:\n" + actualInfo)
        }

        val dbTableInfo3 = LinkedHashMap<String, TableInfo.Column>()
        dbTableInfo3.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        dbTableInfo3.put("audio_recording_id", TableInfo.Column("audio_recording_id", "INTEGER", true, 0, null, 1))
        dbTableInfo3.put("language_code", TableInfo.Column("language_code", "TEXT", true, 0, null, 1))
        dbTableInfo3.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        dbTableInfo3.put("full_text", TableInfo.Column("full_text", "TEXT", true, 0, null, 1))
        val dbForeignKeySet2 = LinkedHashSet<TableInfo.ForeignKey>()
        dbForeignKeySet2.add(TableInfo.ForeignKey("audio_recordings", "CASCADE", "NO ACTION", listOf("audio_recording_id"), listOf("recording_id")))
        val dbIndexSet3 = LinkedHashSet<TableInfo.Index>()
        dbIndexSet3.add(TableInfo.Index("index_ai_transcriptions_audio_recording_id", false, listOf("audio_recording_id"), listOf("ASC")))
        val expectedInfo2 = TableInfo("ai_transcriptions", dbTableInfo3, dbForeignKeySet2, dbIndexSet3)
        // Same comparison for ai_transcriptions, whose last column is full_text rather than
        // content.
        val actualInfo2 = TableInfo.read(connection, "ai_transcriptions")
        if (!expectedInfo2.equals(actualInfo2)) {
            return ValidationResult(false, "ai_transcriptions(com.garlano.transcribeapp.databases.recordings.model.AiTranscription).\n Expected:\n" + expectedInfo2 + "\n Found:\n" + actualInfo2)
        }

        val dbTableInfo4 = LinkedHashMap<String, TableInfo.Column>()
        dbTableInfo4.put("recording_id", TableInfo.Column("recording_id", "INTEGER", true, 1, null, 1))
        dbTableInfo4.put("folder_uuid", TableInfo.Column("folder_uuid", "TEXT", true, 0, null, 1))
        dbTableInfo4.put("audio_filename", TableInfo.Column("audio_filename", "TEXT", true, 0, null, 1))
        dbTableInfo4.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1))
        dbTableInfo4.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
        dbTableInfo4.put("language_code", TableInfo.Column("language_code", "TEXT", true, 0, null, 1))
        // The coordinate columns expect notNull false because their DDL has REAL without NOT NULL;
        // making them NOT NULL in one place only would fail here.
        dbTableInfo4.put("gps_latitude", TableInfo.Column("gps_latitude", "REAL", false, 0, null, 1))
        dbTableInfo4.put("gps_longitude", TableInfo.Column("gps_longitude", "REAL", false, 0, null, 1))
        // The expected foreign key set is empty: audio_recordings declares no foreign keys of its
        // own, it is only referenced by other tables.
        val dbForeignKeySet3 = LinkedHashSet<TableInfo.ForeignKey>()
        val dbIndexSet4 = LinkedHashSet<TableInfo.Index>()
        dbIndexSet4.add(TableInfo.Index("index_audio_recordings_folder_uuid", false, listOf("folder_uuid"), listOf("ASC")))
        val expectedInfo3 = TableInfo("audio_recordings", dbTableInfo4, dbForeignKeySet3, dbIndexSet4)
        val actualInfo3 = TableInfo.read(connection, "audio_recordings")
        if (!expectedInfo3.equals(actualInfo3)) {
            return ValidationResult(false, "audio_recordings(com.garlano.transcribeapp.databases.recordings.model.AudioRecording).\n Expected:\n" + expectedInfo3 + "\n Found:\n" + actualInfo3)
        }

        val dbTableInfo5 = LinkedHashMap<String, TableInfo.Column>()
        dbTableInfo5.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        dbTableInfo5.put("audio_recording_id", TableInfo.Column("audio_recording_id", "INTEGER", true, 0, null, 1))
        dbTableInfo5.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        dbTableInfo5.put("ai_backend", TableInfo.Column("ai_backend", "TEXT", true, 0, null, 1))
        dbTableInfo5.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null, 1))
        dbTableInfo5.put("language_code", TableInfo.Column("language_code", "TEXT", true, 0, null, 1))
        dbTableInfo5.put("total_time_ms", TableInfo.Column("total_time_ms", "INTEGER", true, 0, null, 1))
        // No foreign keys and no indexes are expected, so adding an index to this table's DDL
        // without listing it here would fail validation.
        val dbForeignKeySet4 = LinkedHashSet<TableInfo.ForeignKey>()
        val dbIndexSet5 = LinkedHashSet<TableInfo.Index>()
        val expectedInfo4 = TableInfo("debug_statistics_items", dbTableInfo5, dbForeignKeySet4, dbIndexSet5)
        val actualInfo4 = TableInfo.read(connection, "debug_statistics_items")
        if (!expectedInfo4.equals(actualInfo4)) {
            return ValidationResult(false, "debug_statistics_items(com.garlano.transcribeapp.databases.recordings.model.statistics.StatisticsItem).\n Expected:\n" + expectedInfo4 + "\n Found:\n" + actualInfo4)
        }

        val dbTableInfo6 = LinkedHashMap<String, TableInfo.Column>()
        dbTableInfo6.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        dbTableInfo6.put("audio_recording_id", TableInfo.Column("audio_recording_id", "INTEGER", true, 0, null, 1))
        val dbForeignKeySet5 = LinkedHashSet<TableInfo.ForeignKey>()
        dbForeignKeySet5.add(TableInfo.ForeignKey("audio_recordings", "CASCADE", "NO ACTION", listOf("audio_recording_id"), listOf("recording_id")))
        val dbIndexSet6 = LinkedHashSet<TableInfo.Index>()
        // Unique is true because the DDL uses CREATE UNIQUE INDEX for this column.
        dbIndexSet6.add(TableInfo.Index("index_user_favorites_audio_recording_id", true, listOf("audio_recording_id"), listOf("ASC")))
        val expectedInfo5 = TableInfo("user_favorites", dbTableInfo6, dbForeignKeySet5, dbIndexSet6)
        val actualInfo5 = TableInfo.read(connection, "user_favorites")
        if (!expectedInfo5.equals(actualInfo5)) {
            return ValidationResult(false, "user_favorites(com.garlano.transcribeapp.databases.recordings.model.DbUserFavorite).\n Expected:\n" + expectedInfo5 + "\n Found:\n" + actualInfo5)
        }

        val dbTableInfo7 = LinkedHashMap<String, TableInfo.Column>()
        // name is the only primary key column, so its position is 1.
        dbTableInfo7.put("name", TableInfo.Column("name", "TEXT", true, 1, null, 1))
        dbTableInfo7.put("creation_timestamp", TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1))
        val dbForeignKeySet6 = LinkedHashSet<TableInfo.ForeignKey>()
        val dbIndexSet7 = LinkedHashSet<TableInfo.Index>()
        dbIndexSet7.add(TableInfo.Index("index_tags_name", true, listOf("name"), listOf("ASC")))
        val expectedInfo6 = TableInfo("tags", dbTableInfo7, dbForeignKeySet6, dbIndexSet7)
        val actualInfo6 = TableInfo.read(connection, "tags")
        if (!expectedInfo6.equals(actualInfo6)) {
            return ValidationResult(false, "tags(com.garlano.transcribeapp.databases.recordings.model.Tag).\n Expected:\n" + expectedInfo6 + "\n Found:\n" + actualInfo6)
        }

        val dbTableInfo8 = LinkedHashMap<String, TableInfo.Column>()
        dbTableInfo8.put("foreign_recording_id", TableInfo.Column("foreign_recording_id", "INTEGER", true, 1, null, 1))
        // Positions 1 and 2 follow the column order in PRIMARY KEY(foreign_recording_id,
        // foreign_tag_name); swapping that order in the DDL changes these numbers.
        dbTableInfo8.put("foreign_tag_name", TableInfo.Column("foreign_tag_name", "TEXT", true, 2, null, 1))
        val dbForeignKeySet7 = LinkedHashSet<TableInfo.ForeignKey>()
        val dbIndexSet8 = LinkedHashSet<TableInfo.Index>()
        dbIndexSet8.add(TableInfo.Index("index_tags_recordings_foreign_tag_name", false, listOf("foreign_tag_name"), listOf("ASC")))
        // Both single-column indexes are expected alongside the composite primary key, and a
        // missing one in the database counts as a mismatch.
        dbIndexSet8.add(TableInfo.Index("index_tags_recordings_foreign_recording_id", false, listOf("foreign_recording_id"), listOf("ASC")))
        val expectedInfo7 = TableInfo("tags_recordings", dbTableInfo8, dbForeignKeySet7, dbIndexSet8)
        val actualInfo7 = TableInfo.read(connection, "tags_recordings")
        if (!expectedInfo7.equals(actualInfo7)) {
            return ValidationResult(false, "tags_recordings(com.garlano.transcribeapp.databases.recordings.model.TagsRecordingsCrossRef).\n Expected:\n" + expectedInfo7 + "\n Found:\n" + actualInfo7)
        }

        // Reached only when all seven tables match their expected descriptions.
        return ValidationResult(true, null)
    }
}
