package com.garlano.transcribeapp.databases.recordings;

import database.Dispatcher;

import com.facebook.e_2;

import app.database.queries.ChunkedTranscriptTitleLoader;
import app.database.queries.FavoriteDao;
import app.database.queries.RatingDao;
import app.database.queries.StatisticsDao;
import app.database.queries.TranscriptTitleLoader;
import app.database.queries.TranscriptionDao;

/**
 * Subclasses supply each accessor. The volatile instance field lets a database assigned on one
 * thread be seen fully by other threads reading it without a lock.
 */
public abstract class AppDatabase extends Dispatcher {

    // Singleton instance for the database
    public static volatile AppDatabase instance;
    public static final e_2 instanceLock = new e_2(3);

    // Abstract methods for DAOs to interact with the database
    public abstract TranscriptTitleLoader recordingDao();

    public abstract StatisticsDao transcriptDao();

    public abstract FavoriteDao folderDao();

    public abstract RatingDao settingsDao();

    public abstract TranscriptionDao searchDao();

    public abstract ChunkedTranscriptTitleLoader tagDao();
}
