// Stand-in for a Glide internal as the shrunk build names it (Glide's own release names it otherwise): a weak
// reference to an active resource, with the key it is filed under.
package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class CleanupReference extends WeakReference<Object> {
    public final Object key;

    public CleanupReference(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
