// Stand-in for a shrunk library class: hands an activity to its listener.
package kd;

import android.app.Activity;

public class ActivityHandler {
    public interface Listener { void onActivity(Activity activity); }

    public final Listener listener;

    public ActivityHandler(Listener listener) { this.listener = listener; }
}
