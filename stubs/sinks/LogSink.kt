// Stand-in for the Criteo publisher SDK's logger (not served): takes one log message.
package sinks

import com.criteo.publisher.logging.LogMessage

fun interface LogSink {
    fun log(message: LogMessage)
}
