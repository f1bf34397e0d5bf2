// Stand-in for the Amazon APS SDK's analytics logger as the shrunk build names it (not served by Maven Central): logs
// an event of a severity and type (by their numbers) with its message and exception.
package logging;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(int severity, int type, String message, Throwable error) {
        Log.e("APSAnalytics", "severity " + severity + ", type " + type + ": " + message, error);
    }
}
