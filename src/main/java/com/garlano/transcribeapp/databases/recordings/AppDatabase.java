/*
 * Room database for recordings, created lazily as one process-wide instance through double-checked
 * locking on a shared lock object. getDatabase and p are plain aliases of getInstance, so every
 * caller gets the same object. The six abstract methods return the query objects used to read and
 * write its tables.
 */
package com.garlano.transcribeapp.databases.recordings;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.facebook.e_2;

import app.database.queries.ChunkedTranscriptTitleLoader;
import app.database.queries.FavoriteDao;
import app.database.queries.RatingDao;
import app.database.queries.StatisticsDao;
import app.database.queries.TranscriptTitleLoader;
import app.database.queries.TranscriptionDao;

public abstract class AppDatabase extends RoomDatabase {

    // Singleton instance for the database
    public static volatile AppDatabase instance;
    /**
     * Serves as the monitor that getInstance locks while creating the database.
     */
    public static final e_2 instanceLock = new e_2(3);

    /** The one factory: builds the recordings database file on first use, then returns that instance. */
    public static AppDatabase getInstance(Context context) {
        AppDatabase db = instance;
        if (db == null) {
            synchronized (instanceLock) {
                // Re-read under the lock, so a thread that waited does not build a second database
                // after another thread has already stored one.
                db = instance;
                if (db == null) {
                    // The application context is passed so the long-lived singleton does not hold
                    // on to an activity or another short-lived context.
                    db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "recordings_database").build();
                    instance = db;
                }
            }
        }
        return db;
    }

    public static AppDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public static AppDatabase p(Context context) {
        return getInstance(context);
    }

    // Abstract methods for DAOs to interact with the database
    public abstract TranscriptTitleLoader recordingDao();

    public abstract StatisticsDao transcriptDao();

    public abstract FavoriteDao folderDao();

    public abstract RatingDao settingsDao();

    public abstract TranscriptionDao searchDao();

    public abstract ChunkedTranscriptTitleLoader tagDao();
}
