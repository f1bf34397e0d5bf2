package logging

/**
 * Priority of a log entry; priorityInt is the android.util.Log number the loggers' minPriority is
 * compared with (3 is DEBUG, 6 is ERROR).
 */
enum class LogLevel2(@JvmField val priorityInt: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
}
