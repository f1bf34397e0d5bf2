// Stand-in for Firebase Realtime Database internals (firebase-database is not served): collects the child changes a
// filter reports, one per child key; a later change of the same child takes the earlier one's place.
package change;

import event.Change;
import java.util.LinkedHashMap;
import java.util.Map;
import nodes.WriteLookup;

public class ReasonBinding {
    public final Map<WriteLookup, Change> changes = new LinkedHashMap<>();

    public void track(Change change) {
        changes.put(change.key, change);
    }
}
