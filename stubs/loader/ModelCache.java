// Stand-in for Glide's ModelCache as the shrunk build names it (the served Glide names it otherwise): keeps at most
// size models, dropping the least recently used.
package loader;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelCache<K, V> {
    public final long size;
    public final Map<K, V> entries;

    public ModelCache(long size) {
        this.size = size;
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > ModelCache.this.size;
            }
        };
    }
}
