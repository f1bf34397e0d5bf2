// Stand-in for androidx.sqlite's framework open-helper (internal) under its shrunk name: a context,
// b database name, c callback, d whether the file goes under noBackupFilesDir, f write-ahead logging. As the
// open helper it hands out the framework factory's helper for the same configuration.
package U3

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class h_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: SupportSQLiteOpenHelper.Callback,
    @JvmField val d: Boolean,
    @JvmField val f: Boolean,
) : SupportSQLiteOpenHelper {
    constructor(a: Context?, b: String?, c: SupportSQLiteOpenHelper.Callback?, d: Boolean) : this(a!!, b, c!!, d, false)

    private val helper: SupportSQLiteOpenHelper by lazy {
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(a).name(b).callback(c)
                .noBackupDirectory(d).allowDataLossOnRecovery(f).build()
        )
    }

    override val databaseName: String? get() = b
    override val writableDatabase: SupportSQLiteDatabase get() = helper.writableDatabase
    override val readableDatabase: SupportSQLiteDatabase get() = helper.readableDatabase

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = helper.setWriteAheadLoggingEnabled(enabled)

    override fun close() = helper.close()
}
