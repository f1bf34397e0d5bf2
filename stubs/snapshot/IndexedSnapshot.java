// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a node together with the
// index its children are ordered by, and the children sorted by it once built (indexed; null until then).
package snapshot;

import nodes.WriteLookup;

public class IndexedSnapshot {
    public final Snapshot node;
    public final Ordering index;
    public final Object indexed;

    public IndexedSnapshot(Snapshot node, Ordering index) {
        this(node, index, null);
    }

    public IndexedSnapshot(Snapshot node, Ordering index, Object indexed) {
        this.node = node;
        this.index = index;
        this.indexed = indexed;
    }

    // A new child makes any sorted children stale, so the copy sorts again when asked.
    public IndexedSnapshot updateChild(WriteLookup key, Snapshot child) {
        return new IndexedSnapshot(node.updateChild(key, child), index);
    }
}
