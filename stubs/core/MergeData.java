// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a merge: values to set under child paths.
package core;

import java.util.HashMap;
import java.util.Map;

public class MergeData {
    public final Map<String, Object> values = new HashMap<>();

    public Map<String, Object> toValueMap() { return new HashMap<>(values); }
}
