// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the display's log.
package display;

import android.util.Log;

public final class DisplayLog {
    private DisplayLog() {}

    public static void info(String message) { Log.i("FIAM.Display", message); }
    public static void debug(String message) { Log.d("FIAM.Display", message); }
}
