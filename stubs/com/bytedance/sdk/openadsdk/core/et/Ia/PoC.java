// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): the video player
// whose playback is polled: HRx() the position, ePJ() the duration, TEb() playing, yJi() completed. The polling
// state is kept here and read through app.tasks.VideoPlayer.
package com.bytedance.sdk.openadsdk.core.et.Ia;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public class PoC {
    public Object player;
    public Handler handler;
    public long position;
    public long duration;
    public boolean playing;
    public boolean completed;
    public long lastPosition = Long.MIN_VALUE;
    public boolean buffering;
    public long stallTime;
    public long bufferingTime;
    public long checkInterval = 200L;
    public int bufferingEnds;
    public final List<long[]> events = new ArrayList<>();

    public long HRx() { return position; }

    public long ePJ() { return duration; }

    public boolean TEb() { return playing; }

    public boolean yJi() { return completed; }
}
