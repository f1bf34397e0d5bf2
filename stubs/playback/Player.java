// Stand-in for the media player under the shrunk build's name (its fields are private in the served media3):
// enabled is its flag; listeners.send(event, payload) hands the event id and payload to each added listener.
package playback;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public boolean enabled;
    public final Listeners listeners = new Listeners();

    public interface Listener {
        void onEvent(int event, Object payload);
    }

    public static class Listeners {
        public final List<Listener> added = new ArrayList<>();

        public void send(int event, Object payload) {
            for (Listener listener : new ArrayList<>(added)) {
                listener.onEvent(event, payload);
            }
        }
    }
}
