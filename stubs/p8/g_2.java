// Stand-in for the Criteo publisher SDK's logger as the shrunk build names it (not served by
// Maven Central): c() writes a LogMessage to logcat under the logger's tag.
package p8;

import android.util.Log;

import com.criteo.publisher.logging.LogMessage;

public final class g_2 {
    public final String tag;

    public g_2(String tag) {
        this.tag = tag;
    }

    public void c(LogMessage message) {
        String text = message.message == null ? "" : message.message;
        if (message.throwable != null) {
            text = text + "\n" + Log.getStackTraceString(message.throwable);
        }
        Log.println(message.level, tag, text);
    }
}
