package app.sqlite

import app.ads.ServiceProvider
import java.lang.reflect.Method

/**
 * The framework's hidden SQLite methods, looked up once on first use: [getThreadSessionMethod] is
 * SQLiteDatabase.getThreadSession, null where the platform does not have it.
 */
object SQLiteReflection {
    @JvmField
    val getThreadSessionMethod: Lazy<Method?> = lazy { ServiceProvider(8).invoke() as Method? }
}
