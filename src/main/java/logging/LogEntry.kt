package logging

/**
 * One place log entries are written to. minPriority (also read as minLevel) is the lowest
 * priority the callers hand it.
 */
interface LogListener {
    val minPriority: Int
    val minLevel: Int get() = minPriority

    fun log(priority: LogLevel2, tag: String?, message: String)
}

/**
 * A LogListener that takes entries from priority level up; the log tasks cast to both types.
 */
abstract class LogEntry(@JvmField val level: Int) : LogListener {
    override val minPriority: Int get() = level
}
