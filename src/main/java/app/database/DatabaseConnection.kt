package app.database

import androidx.sqlite.db.SupportSQLiteDatabase

/** Holds the open database that ActionDispatcher kind 24 hands it. */
class DatabaseConnection {
    var database: SupportSQLiteDatabase? = null
}
