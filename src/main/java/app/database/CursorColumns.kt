package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** Column lookup by name for the query kinds of DatabaseLambda, as Room's DAO code does it. */
object CursorColumns {
    @JvmStatic
    fun columnIndexOrThrow(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
