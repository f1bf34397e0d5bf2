/*
 * Implements the Room database for recordings. Six DAO implementations are created lazily on first
 * request and then cached. Room calls the create* and getRequired* methods while it builds the
 * database, which hands it the migration list, the open delegate and an invalidation tracker over
 * seven tables. After that, the DAO accessors can be called in any order, and each returns one
 * shared instance per database object. The seven table names in createInvalidationTracker and
 * clearAllTables are the same list and must stay in step.
 */
package com.garlano.transcribeapp.databases.recordings

import app.database.queries.ChunkedTranscriptTitleLoader
import db.ChunkedTranscriptTitleLoader_Impl
import app.database.queries.FavoriteDao
import db.FavoriteDao_Impl
import app.database.queries.RatingDao
import db.RatingDao_Impl
import app.database.queries.RecordingsMigration
import app.database.queries.RecordingsOpenDelegate
import app.database.queries.StatisticsDao
import db.StatisticsDao_Impl
import app.database.queries.TranscriptTitleLoader
import db.TranscriptTitleLoader_Impl
import app.database.queries.TranscriptionDao
import db.TranscriptionDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate as OpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
    @JvmField
    val _recordingDao: Lazy<TranscriptTitleLoader> = lazy { TranscriptTitleLoader_Impl(this) }

    @JvmField
    val _searchDao: Lazy<TranscriptionDao> = lazy { TranscriptionDao_Impl(this) }
    @JvmField
    val _folderDao: Lazy<FavoriteDao> = lazy { FavoriteDao_Impl(this) }
    @JvmField
    val _tagDao: Lazy<ChunkedTranscriptTitleLoader> = lazy { ChunkedTranscriptTitleLoader_Impl(this) }
    @JvmField
    val _settingsDao: Lazy<RatingDao> = lazy { RatingDao_Impl(this) }
    @JvmField
    val _statisticsDao: Lazy<StatisticsDao> = lazy { StatisticsDao_Impl(this) }

    /**
     * Returns two RecordingsMigration objects in a fixed order, one built from 1, 2, 0 and one
     * from 2, 3, 1.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList<Migration>().apply {
            add(RecordingsMigration(1, 2, 0))
            add(RecordingsMigration(2, 3, 1))
        }
    }

    /**
     * Both maps stay empty, so no table counts as a shadow table and no view is tracked. Only the
     * seven listed tables trigger invalidation.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "ai_derived_transcriptions",
            "ai_transcriptions",
            "audio_recordings",
            "debug_statistics_items",
            "user_favorites",
            "tags",
            "tags_recordings"
        )
    }

    override fun createOpenDelegate(): OpenHelper {
        val openCallback = RecordingsOpenDelegate(this)
        return openCallback
    }

    /**
     * The empty set means no auto-migration spec class has to be supplied when the database is
     * built.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    /**
     * Each of the six DAO interfaces maps to an empty list, so none of them declares a required
     * type converter. LinkedHashMap keeps the entries in insertion order.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap[TranscriptTitleLoader::class] = emptyList()
        _typeConvertersMap[TranscriptionDao::class] = emptyList()
        _typeConvertersMap[FavoriteDao::class] = emptyList()
        _typeConvertersMap[ChunkedTranscriptTitleLoader::class] = emptyList()
        _typeConvertersMap[RatingDao::class] = emptyList()
        _typeConvertersMap[StatisticsDao::class] = emptyList()
        return _typeConvertersMap
    }

    /**
     * Deletes rows from the same seven tables the tracker watches, so a new table has to be added
     * to both lists.
     */
    override fun clearAllTables() {
        performClear(true, "ai_derived_transcriptions", "ai_transcriptions", "audio_recordings", "debug_statistics_items", "user_favorites", "tags", "tags_recordings")
    }

    /** Called by RecordingsOpenDelegate.onOpen; the tracker start is open to subclasses only. */
    fun initializeInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun recordingDao(): TranscriptTitleLoader = _recordingDao.value

    /**
     * Returns the StatisticsDao instance, the same cached object on every call. The other
     * accessors work the same way over their own Lazy fields.
     */
    override fun transcriptDao(): StatisticsDao = _statisticsDao.value

    override fun folderDao(): FavoriteDao = _folderDao.value

    override fun settingsDao(): RatingDao = _settingsDao.value

    override fun searchDao(): TranscriptionDao = _searchDao.value

    override fun tagDao(): ChunkedTranscriptTitleLoader = _tagDao.value
}
