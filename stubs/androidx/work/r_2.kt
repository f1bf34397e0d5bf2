// Stand-in for two things the shrunk build names androidx.work.r_2: Crashlytics' session data (how
// many custom exception events a session keeps) and WorkManager's Logger, where c() gives the
// logger whose a() logs at debug, b() at error and d() at info level (through androidx.work.Logger).
package androidx.work

class r_2(val maxCustomExceptionEvents: Int) {
    object WorkLogger {
        fun a(tag: String, message: String) {
            Logger.get().debug(tag, message)
        }

        fun b(tag: String, message: String, error: Throwable? = null) {
            if (error == null) Logger.get().error(tag, message) else Logger.get().error(tag, message, error)
        }

        fun d(tag: String, message: String, error: Throwable) {
            Logger.get().info(tag, message, error)
        }
    }

    companion object {
        @JvmStatic
        fun c(): WorkLogger = WorkLogger
    }
}
