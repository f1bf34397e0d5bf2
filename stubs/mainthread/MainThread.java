// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the main-thread executor, posting to the main looper.
package mainthread;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public final Object handler = new Handler(Looper.getMainLooper());
}
