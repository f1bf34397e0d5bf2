// Stand-in for androidx.sqlite's framework open-helper (internal) under its shrunk name: a context,
// b database name, c callback, d whether the file goes under noBackupFilesDir, f write-ahead logging.
package U3

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class h_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: SupportSQLiteOpenHelper.Callback,
    @JvmField val d: Boolean,
    @JvmField val f: Boolean,
)
