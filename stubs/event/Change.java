// Stand-in for Firebase Realtime Database internals (firebase-database is not served): one change of a query's
// children: its kind (1 removed, 2 added, 4 changed), the node, the child key and, for a change, the old node.
package event;

import nodes.WriteLookup;
import snapshot.IndexedSnapshot;

public final class Change {
    public final int kind;
    public final IndexedSnapshot node;
    public final WriteLookup key;
    public final IndexedSnapshot oldNode;

    public Change(int kind, IndexedSnapshot node, WriteLookup key, IndexedSnapshot oldNode) {
        this.kind = kind;
        this.node = node;
        this.key = key;
        this.oldNode = oldNode;
    }
}
