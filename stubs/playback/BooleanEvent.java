// Stand-in for the media player's flag-changed event under the shrunk build's name: it carries the new flag and
// which kind of flag it is.
package playback;

public class BooleanEvent {
    public final boolean enabled;
    public final int kind;

    public BooleanEvent(boolean enabled, int kind) {
        this.enabled = enabled;
        this.kind = kind;
    }
}
