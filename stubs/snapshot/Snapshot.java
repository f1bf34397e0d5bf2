// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a node of the data tree
// (a leaf value or children by key, with a priority); iterating gives its named children in order.
package snapshot;

import database.WriteSource;
import nodes.WriteLookup;

public interface Snapshot extends Iterable<NamedSnapshot> {
    boolean isEmpty();

    boolean isLeaf();

    boolean hasChild(WriteLookup key);

    Snapshot getChild(WriteLookup key);

    Snapshot childAt(WriteSource path);

    Snapshot updatePriority(Snapshot priority);

    Snapshot updateChild(WriteLookup key, Snapshot child);
}
