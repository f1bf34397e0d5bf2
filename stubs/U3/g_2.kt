// Stand-in for androidx.sqlite's framework SQLiteOpenHelper (internal) under its shrunk name: a
// platform open helper of the callback's version that keeps the opened database in the holder.
package U3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class g_2(context: Context, name: String?, val holder: oc.c_2, val callback: SupportSQLiteOpenHelper.Callback) :
    SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) {
        holder.database = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        holder.database = db
    }
}
