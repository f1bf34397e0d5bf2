// Stand-in for the media player's audio event dispatcher under the shrunk build's name (its fields are private in
// the served media3): listener is the player's component listener, which holds the player it reports to.
package audio;

import playback.Player;

public class EventDispatcher {
    public final Listener listener;

    public EventDispatcher(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public final Player player;

        public Listener(Player player) {
            this.player = player;
        }
    }
}
