/*
 * Runs one of several SQLite statements tied to a single recording id, acting as a function from a
 * connection to that statement's result. kind picks the statement: existence checks return
 * Boolean, the transcription lookup returns an AiTranscription or null, the tag queries return
 * lists of Tag, and the deletes return Unit. Every branch casts the argument to SQLiteConnection,
 * binds recordingId as parameter 1, and closes the statement through use, even when reading
 * throws.
 */
package app.database.queries

import java.util.ArrayList

import app.audio.transcription.AiTranscription
import app.audio.transcription.Tag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

internal class RecordingQuery(val recordingId: Int, val kind: Int) : (Any?) -> Any? {
  override fun invoke(connector: Any?): Any? = when (kind) {
    // EXISTS yields one row holding 0 or 1; the false branch covers a statement that returns no
    // row at all.
    0 -> (connector as SQLiteConnection).prepare("SELECT EXISTS(SELECT 1 FROM ai_transcriptions WHERE audio_recording_id = ?)").use stmt@{ statement ->
      statement.bindLong(1, recordingId.toLong())
      val _result: Boolean
      if (statement.step()) {
        _result = statement.getLong(0).toInt() != 0
      } else {
        _result = false
      }
      return@stmt _result
    }

    1 -> (connector as SQLiteConnection).prepare("SELECT * FROM ai_transcriptions WHERE audio_recording_id = ?").use stmt@{ statement ->
      statement.bindLong(1, recordingId.toLong())
      // Column indexes are looked up by name before stepping, so a missing column throws before
      // any row is read.
      val _id = getColumnIndexOrThrow(statement, "id")
      val _audioRecordingId = getColumnIndexOrThrow(statement, "audio_recording_id")
      val _languageCode = getColumnIndexOrThrow(statement, "language_code")
      val _title = getColumnIndexOrThrow(statement, "title")
      val _fullText = getColumnIndexOrThrow(statement, "full_text")
      // Only the first matching row is read; any further rows are ignored, and no row at all
      // yields null.
      val _result: AiTranscription?
      if (statement.step()) {
        val _tmpId: Int
        _tmpId = statement.getLong(_id).toInt()
        val _tmpAudioRecordingId: Int
        _tmpAudioRecordingId = statement.getLong(_audioRecordingId).toInt()
        val _tmpLanguageCode: String
        _tmpLanguageCode = statement.getText(_languageCode)
        val _tmpTitle: String
        _tmpTitle = statement.getText(_title)
        val _tmpFullText: String
        _tmpFullText = statement.getText(_fullText)
        _result = AiTranscription(_tmpId,_tmpAudioRecordingId,_tmpLanguageCode,_tmpTitle,_tmpFullText)
      } else {
        _result = null
      }
      return@stmt _result
    }

    2 -> (connector as SQLiteConnection).prepare("DELETE FROM audio_recordings WHERE recording_id = ?").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      // One step runs the delete, and the number of deleted rows is not reported, so deleting an
      // absent id also returns Unit.
      _stmt.step()
      return@stmt Unit
    }

    3 -> (connector as SQLiteConnection).prepare("SELECT EXISTS(SELECT 1 FROM audio_recordings WHERE recording_id = ?)").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _result: Boolean
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt() != 0
      } else {
        _result = false
      }
      return@stmt _result
    }

    4 -> (connector as SQLiteConnection).prepare("""
        SELECT EXISTS(
            SELECT 1 FROM tags_recordings
            WHERE tags_recordings.foreign_recording_id = ?
        )
    """).use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _result: Boolean
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt() != 0
      } else {
        _result = false
      }
      return@stmt _result
    }

    // The outer select fixes name and creation_timestamp at positions 0 and 1, so the loop reads
    // by position, and the extra joined columns from the inner SELECT * never reach it; rows
    // arrive sorted by name.
    5 -> (connector as SQLiteConnection).prepare("""SELECT `name`, `creation_timestamp` FROM (
        SELECT * FROM tags
        INNER JOIN tags_recordings ON tags_recordings.foreign_tag_name = tags.name
        WHERE tags_recordings.foreign_recording_id = ?
        ORDER BY name ASC
    )""").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _result: MutableList<Tag> = ArrayList()
      while (_stmt.step()) {
        val _item: Tag
        val _tmpName: String
        _tmpName = _stmt.getText(0)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(1)
        _item = Tag(_tmpName,_tmpTimestamp)
        _result.add(_item)
      }
      return@stmt _result
    }

    // Lists the tags that have no link row for this recording, sorted by name; when no tag
    // qualifies, the list is empty.
    6 -> (connector as SQLiteConnection).prepare("""
        SELECT * FROM tags 
        WHERE tags.name NOT IN (
            SELECT foreign_tag_name FROM tags_recordings WHERE foreign_recording_id = ?
        )
        ORDER BY name ASC
    """).use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _name = getColumnIndexOrThrow(_stmt, "name")
      val _creationTimestamp = getColumnIndexOrThrow(_stmt, "creation_timestamp")
      val _result: MutableList<Tag> = ArrayList()
      while (_stmt.step()) {
        val _item: Tag
        val _tmpName: String
        _tmpName = _stmt.getText(_name)
        val _tmpCreationTimestamp: Long
        _tmpCreationTimestamp = _stmt.getLong(_creationTimestamp)
        _item = Tag(_tmpName,_tmpCreationTimestamp)
        _result.add(_item)
      }
      return@stmt _result
    }

    7 -> (connector as SQLiteConnection).prepare("SELECT EXISTS(SELECT 1 FROM user_favorites WHERE audio_recording_id = ?)").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _result: Boolean
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt() != 0
      } else {
        _result = false
      }
      return@stmt _result
    }

    else -> (connector as SQLiteConnection).prepare("DELETE FROM user_favorites WHERE audio_recording_id = ?").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      // Any kind other than 0 to 7, negatives included, removes the favorite rows for the
      // recording.
      _stmt.bindLong(_argIndex, recordingId.toLong())
      _stmt.step()
      return@stmt Unit
    }
  }
}
