// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): the accessors of
// the video player's polling state; notifyInfo and notifyProgress record what the player reports.
package app.tasks;

import android.os.Handler;
import com.bytedance.sdk.openadsdk.core.et.Ia.PoC;

public final class VideoPlayer {
    private VideoPlayer() {}

    public static Object player(PoC p) { return p.player; }

    public static Handler handler(PoC p) { return p.handler; }

    public static long lastPosition(PoC p) { return p.lastPosition; }

    public static void setLastPosition(PoC p, long value) { p.lastPosition = value; }

    public static boolean isBuffering(PoC p) { return p.buffering; }

    public static void setBuffering(PoC p, boolean value) { p.buffering = value; }

    public static long stallTime(PoC p) { return p.stallTime; }

    public static void setStallTime(PoC p, long value) { p.stallTime = value; }

    public static long bufferingTime(PoC p) { return p.bufferingTime; }

    public static void setBufferingTime(PoC p, long value) { p.bufferingTime = value; }

    public static long checkInterval(PoC p) { return p.checkInterval; }

    public static void reportBufferingEnd(PoC p) { p.bufferingEnds++; }

    public static void notifyInfo(PoC p, int what, int extra) { p.events.add(new long[] { what, extra }); }

    public static void notifyProgress(PoC p, long position, long duration) { p.events.add(new long[] { position, duration }); }
}
