/*
 * Builds and binds Room insert statements for several entity types from one adapter, with the
 * constructor argument fixing the table for the adapter's whole life. createQuery and bind switch
 * on the same tableKind, so the placeholder order in each SQL string must match the 1-based
 * indexes that bind fills. Kinds 0 to 5 each have their own table, and every other value falls
 * through to user_favorites.
 */
package app.database.queries

import app.statistics.StatisticsItem
import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.audio.transcription.Tag
import app.audio.transcription.TagsRecordingsCrossRef
import app.audio.transcription.UserFavorite
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

// kind selects the table this adapter inserts into
class EntityInsertionAdapter(kind: Int) : EntityInsertAdapter<Any?>() {
  private val tableKind: Int = kind

  /**
   * nullif(?, 0) turns a bound id of 0 into NULL, which SQLite replaces with a new rowid when the
   * column is an INTEGER PRIMARY KEY. OR ABORT fails the insert on a constraint conflict, while
   * the OR IGNORE kinds skip the conflicting row, such as a tag name that is already stored.
   */
  override fun createQuery(): String = when (tableKind) {
    0 -> "INSERT OR ABORT INTO `ai_derived_transcriptions` (`id`,`audio_recording_id`,`language_code`,`title`,`content`) VALUES (nullif(?, 0),?,?,?,?)"
    1 -> "INSERT OR ABORT INTO `ai_transcriptions` (`id`,`audio_recording_id`,`language_code`,`title`,`full_text`) VALUES (nullif(?, 0),?,?,?,?)"
    2 -> "INSERT OR ABORT INTO `audio_recordings` (`recording_id`,`folder_uuid`,`audio_filename`,`creation_date`,`duration`,`language_code`,`gps_latitude`,`gps_longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
    3 -> "INSERT OR ABORT INTO `debug_statistics_items` (`id`,`audio_recording_id`,`timestamp`,`ai_backend`,`prompt`,`language_code`,`total_time_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    4 -> "INSERT OR IGNORE INTO `tags` (`name`,`creation_timestamp`) VALUES (?,?)"
    5 -> "INSERT OR IGNORE INTO `tags_recordings` (`foreign_recording_id`,`foreign_tag_name`) VALUES (?,?)"
    else -> "INSERT OR IGNORE INTO `user_favorites` (`id`,`audio_recording_id`) VALUES (nullif(?, 0),?)"
  }

  override fun bind(statement: SQLiteStatement, entity: Any?) {
    // Each branch casts entity to the type for its kind, so passing an entity of a different type
    // throws ClassCastException.
    when (tableKind) {
      0 -> {
        statement.bindLong(1, (entity as AiDerivedTranscription).id.toLong())
        statement.bindLong(2, entity.audioRecordingId.toLong())
        statement.bindText(3, entity.languageCode)
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.content)
      }
      1 -> {
        statement.bindLong(1, (entity as AiTranscription).id.toLong())
        statement.bindLong(2, entity.audioRecordingId.toLong())
        statement.bindText(3, entity.languageCode)
        statement.bindText(4, entity.transcriptionTitle)
        statement.bindText(5, entity.transcriptionFullText)
      }
      2 -> {
        statement.bindLong(1, (entity as AudioRecording).recordingId.toLong())
        statement.bindText(2, entity.folderUuid)
        statement.bindText(3, entity.audioFilename)
        statement.bindLong(4, entity.creationDate)
        statement.bindLong(5, entity.durationMillis)
        statement.bindText(6, entity.languageCode)
        val gPSLocation: GeoPoint? = entity.gpsLocation
        // Latitude and longitude are bound together, so a recording without a location stores NULL
        // in both columns.
        if (gPSLocation != null) {
          statement.bindDouble(7, gPSLocation.latitude)
          statement.bindDouble(8, gPSLocation.longitude)
        } else {
          statement.bindNull(7)
          statement.bindNull(8)
        }
      }
      3 -> {
        statement.bindLong(1, (entity as StatisticsItem).id)
        statement.bindLong(2, entity.recordingId.toLong())
        statement.bindLong(3, entity.timestamp.toLong())
        statement.bindText(4, entity.aiBackend)
        statement.bindText(5, entity.prompt)
        statement.bindText(6, entity.languageCode)
        statement.bindLong(7, entity.totalTimeMs.toLong())
      }
      4 -> {
        statement.bindText(1, (entity as Tag).name)
        statement.bindLong(2, entity.creationTimestamp)
      }
      5 -> {
        statement.bindLong(1, (entity as TagsRecordingsCrossRef).recordingId.toLong())
        statement.bindText(2, entity.tagName)
      }
      else -> {
        // A constant 0 is bound here, so nullif always stores NULL for the id, and no id is ever
        // read from the entity.
        statement.bindLong(1, 0L)
        statement.bindLong(2, (entity as UserFavorite).audioRecordingId.toLong())
      }
    }
  }
}
