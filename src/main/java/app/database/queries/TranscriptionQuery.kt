/*
 * Runs one of four statements tied to a recording id, acting as a function from a connection to
 * the result, with the meaning of payload set by kind. Kinds 0 and 2 use payload as a title or a
 * tag name, and kind 1 uses it as the new transcription title. Any other kind treats payload as a
 * TranscriptTitleLoader, whose loadTitles is called between two passes over the recording query.
 */
package app.database.queries

import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint
import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

internal class TranscriptionQuery(
  val recordingId: Int,
  val kind: Int,
  val payload: Any?
) : (Any?) -> Any? {
  /**
   * Builds the title-update form, which is kind 1 with the title as payload.
   */
  constructor(title: String, recordingId: Int) : this(recordingId, 1, title)
  override fun invoke(connector: Any?): Any? = when (kind) {
    0 -> (connector as SQLiteConnection).prepare("SELECT * FROM ai_derived_transcriptions WHERE audio_recording_id = ? AND title = ?").use stmt@{ statement ->
      statement.bindLong(1, recordingId.toLong())
      statement.bindText(2, payload as String)
      val _id = getColumnIndexOrThrow(statement, "id")
      val _audioRecordingId = getColumnIndexOrThrow(statement, "audio_recording_id")
      val _languageCode = getColumnIndexOrThrow(statement, "language_code")
      val _title = getColumnIndexOrThrow(statement, "title")
      val _content = getColumnIndexOrThrow(statement, "content")
      // Only the first row matching both the recording id and the title is returned; no match
      // gives null.
      val _result: AiDerivedTranscription?
      if (statement.step()) {
        val _tmpId: Int
        _tmpId = statement.getLong(_id).toInt()
        val _tmpAudioRecordingId: Int
        _tmpAudioRecordingId = statement.getLong(_audioRecordingId).toInt()
        val _tmpLanguageCode: String
        _tmpLanguageCode = statement.getText(_languageCode)
        val _tmpTitle: String
        _tmpTitle = statement.getText(_title)
        val _tmpContent: String
        _tmpContent = statement.getText(_content)
        _result = AiDerivedTranscription(_tmpId,_tmpAudioRecordingId,_tmpLanguageCode,_tmpTitle,_tmpContent)
      } else {
        _result = null
      }
      return@stmt _result
    }

    1 -> (connector as SQLiteConnection).prepare("UPDATE ai_transcriptions SET title = ? WHERE audio_recording_id = ?").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, payload as String)
      _argIndex = 2
      _stmt.bindLong(_argIndex, recordingId.toLong())
      _stmt.step()
      // Returns getTotalChangedRows for the connection right after the update runs, so the caller
      // can see whether any transcription row took the new title.
      return@stmt getTotalChangedRows((connector as SQLiteConnection))
    }

    2 -> (connector as SQLiteConnection).prepare("""
        DELETE FROM tags_recordings
        WHERE tags_recordings.foreign_recording_id = ?
            AND tags_recordings.foreign_tag_name = ?
    """).use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, payload as String)
      // Removes only the single link between this recording and the named tag; the tag row itself
      // stays.
      _stmt.step()
      return@stmt Unit
    }

    else -> (connector as SQLiteConnection).prepare("SELECT * FROM audio_recordings WHERE recording_id = ?").use stmt@{ _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, recordingId.toLong())
      val _id = getColumnIndexOrThrow(_stmt, "recording_id")
      val _folderUuid = getColumnIndexOrThrow(_stmt, "folder_uuid")
      val _audioFilename = getColumnIndexOrThrow(_stmt, "audio_filename")
      val _creationDate = getColumnIndexOrThrow(_stmt, "creation_date")
      val _durationMillis = getColumnIndexOrThrow(_stmt, "duration")
      val _languageCode = getColumnIndexOrThrow(_stmt, "language_code")
      val _latitude = getColumnIndexOrThrow(_stmt, "gps_latitude")
      val _longitude = getColumnIndexOrThrow(_stmt, "gps_longitude")
      // Collect the recording ids first, then load their generated titles before reading the row
      val _collectionTitles: LongSparseArray<String?> = LongSparseArray()
      // Every row's recording_id becomes a key with a null title; a repeated id just overwrites
      // the same key.
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_id)
        _collectionTitles.put(_key, null)
      }
      // reset rewinds the statement so it can be stepped again, and SQLite keeps the bound
      // recording id across a reset, so no rebinding is needed.
      _stmt.reset()
      (payload as TranscriptTitleLoader).loadTitles(
          connection = connector,
          titles = _collectionTitles
      )
      val _result: AudioWithGeneratedTitle
      // Only the first row is turned into a result, and its title is whatever the map holds for
      // its id after loadTitles, which stays null if nothing was stored for that id.
      if (_stmt.step()) {
        val _tmpAudioRecording: AudioRecording
        val _tmpId: Int
        _tmpId = _stmt.getLong(_id).toInt()
        val _tmpFolderUuid: String
        _tmpFolderUuid = _stmt.getText(_folderUuid)
        val _tmpAudioFilename: String
        _tmpAudioFilename = _stmt.getText(_audioFilename)
        val _tmpCreationDate: Long
        _tmpCreationDate = _stmt.getLong(_creationDate)
        val _tmpDurationMillis: Long
        _tmpDurationMillis = _stmt.getLong(_durationMillis)
        val _tmpLanguageCode: String
        _tmpLanguageCode = _stmt.getText(_languageCode)
        // A location is built unless both columns are NULL; if only one of them is NULL, SQLite
        // reads it as 0.0.
        val _tmpGpsLocation: GeoPoint?
        if (!(_stmt.isNull(_latitude) && _stmt.isNull(_longitude))) {
          val _tmpGpsLocation_1: GeoPoint
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_latitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_longitude)
          _tmpGpsLocation_1 = GeoPoint(_tmpLatitude,_tmpLongitude)
          _tmpGpsLocation = _tmpGpsLocation_1
        } else {
          _tmpGpsLocation = null
        }
        _tmpAudioRecording = AudioRecording(_tmpId,_tmpFolderUuid,_tmpAudioFilename,_tmpCreationDate,_tmpDurationMillis,_tmpLanguageCode,_tmpGpsLocation)
        val _tmpGeneratedTitle: String?
        _tmpGeneratedTitle = _collectionTitles.get(_stmt.getLong(_id))
        _result = AudioWithGeneratedTitle(_tmpAudioRecording,_tmpGeneratedTitle)
      } else {
        // Here a missing row is an error rather than null, because the result type is non-null.
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.garlano.transcribeapp.databases.recordings.model.AudioWithGeneratedTitle>.")
      }
      return@stmt _result
    }
  }
}
