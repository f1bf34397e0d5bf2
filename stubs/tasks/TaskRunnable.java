// Stand-in for a media3 internal as the shrunk build names it (media3-exoplayer keeps it as a private
// lambda of its audio sink): kind 10 tells the sink's listener that an audio track was released.
package tasks;

import androidx.media3.exoplayer.audio.AudioSink;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((AudioSink.Listener) target).onAudioTrackReleased((AudioSink.AudioTrackConfig) payload);
        }
    }
}
