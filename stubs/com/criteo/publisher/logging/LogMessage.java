// Stand-in for the Criteo publisher SDK's LogMessage (not served by Maven Central): one log line
// with its level (android.util.Log priority), text, optional error and id. The six-argument
// constructor is the form the shrunk callers use, the last two being a defaults mask and a marker.
package com.criteo.publisher.logging;

public final class LogMessage {
    public final int level;
    public final String message;
    public final Throwable throwable;
    public final String logId;

    public LogMessage(int level, String message, Throwable throwable, String logId) {
        this.level = level;
        this.message = message;
        this.throwable = throwable;
        this.logId = logId;
    }

    public LogMessage(int level, String message, Throwable throwable, String logId, int defaultsMask, Object marker) {
        this((defaultsMask & 1) != 0 ? android.util.Log.INFO : level, message,
                (defaultsMask & 4) != 0 ? null : throwable, (defaultsMask & 8) != 0 ? null : logId);
    }
}
