// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a child node with its key.
package snapshot;

import nodes.WriteLookup;

public final class NamedSnapshot {
    public final WriteLookup key;
    public final Snapshot node;

    public NamedSnapshot(WriteLookup key, Snapshot node) {
        this.key = key;
        this.node = node;
    }
}
