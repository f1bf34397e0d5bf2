// WorkManager's Logger under its shrunk name: c() the logger, whose a() logs at debug, b() at error
// and d() at info level (through androidx.work.Logger).
package androidx.work

object r_2 {
    @JvmStatic
    fun c(): r_2 = this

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
