package logging

import app.util.AppInfoHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import logcat.LogPriority
import logcat.LogcatLogger

/**
 * Where the app's log calls go: callers pick the loggers that take their priority and hand a log
 * task to executor, so messages are built off the calling thread. Nothing is logged while executor
 * is null.
 */
object LogQueue {
    @JvmField
    @Volatile
    var executor: Executor? = Executors.newSingleThreadExecutor { Thread(it, "LogQueue").apply { isDaemon = true } }

    /** By default entries go on to the logcat loggers the application installs. */
    @JvmField
    val loggers = LogList().apply { add(LogcatForwarder) }

    val listeners: LogList get() = loggers
    val writers: LogList get() = loggers
    val sinks: LogList get() = loggers
}

class LogList : CopyOnWriteArrayList<LogListener>() {
    /** The log tasks take an ArrayList of the chosen loggers. */
    inline fun filter(predicate: (LogListener) -> Boolean): ArrayList<LogListener> = filterTo(ArrayList(), predicate)
}

/** Hands each entry to every installed logcat logger that takes its priority. */
object LogcatForwarder : LogEntry(LogLevel2.VERBOSE.priorityInt) {
    override fun log(priority: LogLevel2, tag: String?, message: String) {
        val logcatPriority = LogPriority.valueOf(priority.name)
        for (logger in LogcatLogger.loggers) {
            if (logger.isLoggable(logcatPriority, tag ?: "")) logger.log(logcatPriority, tag ?: "", message)
        }
    }
}

/** The tag of the calling object, as the log calls name it. */
fun logTag(owner: Any): String = AppInfoHelper.tagOf(owner)
