package app.database.migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Base class for a database migration between two schema versions. Subclasses override one of
 * the [migrate] functions.
 *
 * @param startVersion The database version this migration starts from.
 * @param endVersion The database version after this migration.
 */
public abstract class Migration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int,
) {

    /**
     * The default only accepts a SupportSQLiteConnection and hands its db to the SupportSQLiteDatabase
     * overload. Any other connection throws unless a subclass overrides this.
     */
    public open fun migrate(connection: SQLiteConnection) {
        if (connection !is SupportSQLiteConnection) {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                    "migrate(SQLiteConnection) function."
            )
        }
        migrate(connection.db)
    }

    /**
     * Throws unless overridden, so a subclass that overrides neither overload fails on both paths.
     */
    public open fun migrate(db: SupportSQLiteDatabase) {
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
