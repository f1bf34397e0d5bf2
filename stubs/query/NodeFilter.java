// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the filter a query view
// runs each change through: a child change, a whole new node, a priority change; whether it filters at all, the
// plain filter beneath it, and the index it orders by.
package query;

import change.ReasonBinding;
import database.WriteSource;
import nodes.WriteLookup;
import snapshot.IndexedSnapshot;
import snapshot.Ordering;
import snapshot.Snapshot;

public interface NodeFilter {
    IndexedSnapshot applyChildChange(IndexedSnapshot node, WriteLookup key, Snapshot child, WriteSource affectedPath, ChildSource source, ReasonBinding accumulator);

    IndexedSnapshot mergeNodes(IndexedSnapshot oldNode, IndexedSnapshot newNode, ReasonBinding accumulator);

    IndexedSnapshot filterNode(IndexedSnapshot oldNode, Snapshot newPriority);

    boolean isDisabled();

    NodeFilter asAdapter();

    Ordering getIndex();
}
