package logging

import logcat.asLog

/**
 * Logs a caught failure with its stack trace to the chosen loggers; kind picks the message and
 * the priority.
 */
class LogTask(
    private val listeners: List<*>,
    private val tag: String,
    private val error: Throwable,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val (priority, message) = when (kind) {
            0 -> LogLevel2.DEBUG to "Could not read the consent answers: "
            2 -> LogLevel2.WARN to "Could not post the notification: "
            5 -> LogLevel2.ERROR to "Could not load the prompts, using the default list: "
            6 -> LogLevel2.DEBUG to "Transcription failed: "
            else -> LogLevel2.DEBUG to ""
        }
        for (listener in listeners) (listener as LogListener).log(priority, tag, message + error.asLog())
    }
}
