/*
 * Applies one schema change per instance, chosen by step, through two migrate overloads. The
 * SupportSQLiteDatabase overload handles steps 2 through 8, which change the work-scheduling
 * tables SystemIdInfo, alarmInfo, worktag, workspec and WorkProgress. The SQLiteConnection
 * overload handles steps 0 and 1 on the recordings and tag tables. A step with no matching branch
 * in the overload being called falls through to the base Migration implementation.
 */
package app.database.queries

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase as MigrationDatabase
import androidx.sqlite.execSQL

// step selects which schema change this migration applies
class RecordingsMigration(
    startVersion: Int,
    endVersion: Int,
    val step: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: MigrationDatabase) {
        when (this.step) {
            2 -> {
                // SystemIdInfo must exist before alarmInfo rows are copied into it, and the copy
                // must run before alarmInfo is dropped, or those rows are lost.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo")
                db.execSQL("DROP TABLE IF EXISTS alarmInfo")
                // OR IGNORE skips rows that would violate a constraint on worktag instead of
                // aborting the whole migration.
                db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec")
            }
            // Example: a row with state 0, schedule_requested_at -1 and interval_duration 900000
            // becomes 0. A row in state 2, 3 or 5, or one with interval 0, is left unchanged.
            3 -> db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0")
            4 -> {
                // SQLite requires a non-null default when adding a NOT NULL column, so existing
                // rows all receive -1.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1")
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1")
            }
            5 -> db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            6 -> db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)")
            // Existing rows receive 0 through the default, for the same reason as the columns
            // added in step 4.
            7 -> db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
            8 -> db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
            else -> {
                super.migrate(db)
            }
        }
    }

    /**
     * Steps 0 and 1 exist only in this overload, so calling the database overload with them goes
     * to super.migrate.
     */
    override fun migrate(connection: SQLiteConnection) {
        when (this.step) {
            0 -> {
                // SQLite cannot change a column definition in place, so the table is rebuilt:
                // create a new table, copy the rows, drop the old one, rename, then recreate the
                // index. Dropping the old table also drops its index, which is why the index is
                // created only after the rename.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_audio_recordings` (`recording_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_uuid` TEXT NOT NULL, `audio_filename` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `gps_latitude` REAL, `gps_longitude` REAL)"
                )
                // recording_id is copied explicitly, so existing ids and the rows in other tables
                // that reference them stay valid.
                connection.execSQL(
                    "INSERT INTO `_new_audio_recordings` (`recording_id`,`folder_uuid`,`audio_filename`,`creation_date`,`duration`,`language_code`,`gps_latitude`,`gps_longitude`) SELECT `recording_id`,`folder_uuid`,`audio_filename`,`creation_date`,`duration`,`language_code`,`gps_latitude`,`gps_longitude` FROM `audio_recordings`"
                )
                connection.execSQL("DROP TABLE `audio_recordings`")
                connection.execSQL("ALTER TABLE `_new_audio_recordings` RENAME TO `audio_recordings`")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_recordings_folder_uuid` ON `audio_recordings` (`folder_uuid`)")
            }
            1 -> {
                // Every statement uses IF NOT EXISTS, so running step 1 on a database that already
                // has these tables does not fail.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL COLLATE BINARY, `creation_timestamp` INTEGER NOT NULL, PRIMARY KEY(`name`))"
                )
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)")
                // The composite primary key stores each recording and tag pair at most once.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `tags_recordings` (`foreign_recording_id` INTEGER NOT NULL, `foreign_tag_name` TEXT NOT NULL, PRIMARY KEY(`foreign_recording_id`, `foreign_tag_name`))"
                )
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_tag_name` ON `tags_recordings` (`foreign_tag_name`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_recordings_foreign_recording_id` ON `tags_recordings` (`foreign_recording_id`)")
            }
            else -> {
                super.migrate(connection)
            }
        }
    }
}
