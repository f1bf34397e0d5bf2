// Stand-in for media3's audio sink (androidx.media3.exoplayer.audio.DefaultAudioSink) as the shrunk build
// names it: the served media3-exoplayer keeps this bookkeeping private. Audio tracks are released on one
// shared executor; the count of pending releases and the executor change only under releaseLock, and
// the last release shuts the executor down.
package media;

import java.util.concurrent.ExecutorService;

public final class CalendarViewModel {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private CalendarViewModel() {
    }
}
