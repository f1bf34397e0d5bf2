// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the visitor an immutable
// tree hands each value it holds, with the value's path and what the visits so far gave; it returns the new result.
package tree;

import database.WriteSource;

public interface TreeVisitor {
    Object applyEntries(WriteSource path, Object value, Object accumulated);
}
