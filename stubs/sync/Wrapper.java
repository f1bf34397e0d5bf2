// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a sync tree: its persistence and listener; applied keeps the writes applied to it.
package sync;

import java.util.ArrayList;
import java.util.List;

public class Wrapper {
    public final Object context;
    public final Object persistence;
    public final Object listener;
    public final List<Object> applied = new ArrayList<>();

    public Wrapper(Object context, Object persistence, Object listener) {
        this.context = context;
        this.persistence = persistence;
        this.listener = listener;
    }
}
