// Stand-in for a Glide internal as the shrunk build names it (Glide's own release names it otherwise): the
// active resources; references whose resource was collected are dropped from the map.
package ui;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import refs.CleanupReference;

public class ImageView {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, CleanupReference> active = new HashMap<>();

    public synchronized void cleanUpReference(CleanupReference reference) {
        if (active.get(reference.key) == reference) active.remove(reference.key);
    }
}
