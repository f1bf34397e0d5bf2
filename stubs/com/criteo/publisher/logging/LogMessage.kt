// Stand-in for the Criteo publisher SDK's LogMessage (not served by Maven Central): one log line
// with its level (android.util.Log priority), text, optional error and id. The six-argument
// constructor is the form the shrunk Java callers use, the last two being a defaults mask and a
// marker.
package com.criteo.publisher.logging

import android.util.Log

class LogMessage(
    @JvmField val level: Int = Log.INFO,
    @JvmField val message: String?,
    @JvmField val throwable: Throwable? = null,
    @JvmField val logId: String? = null
) {
    constructor(level: Int, message: String?, throwable: Throwable?, logId: String?, defaultsMask: Int, marker: Any?) : this(
        if (defaultsMask and 1 != 0) Log.INFO else level,
        message,
        if (defaultsMask and 4 != 0) null else throwable,
        if (defaultsMask and 8 != 0) null else logId
    )
}
