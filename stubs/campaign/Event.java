// Stand-in for an in-app messaging campaign under the shrunk build's name (Firebase In-App Messaging is not a
// dependency of this build): whether it answers the foreground event, and the triggers it is shown on.
package campaign;

import com.google.protobuf.Internal;

import condition.Trigger;

public class Event {
    private final boolean foreground;
    private final Internal.ProtobufList<Trigger> triggers;

    public Event(boolean foreground, Internal.ProtobufList<Trigger> triggers) {
        this.foreground = foreground;
        this.triggers = triggers;
    }

    public boolean isForeground() {
        return foreground;
    }

    public Internal.ProtobufList<Trigger> getTriggers() {
        return triggers;
    }
}
