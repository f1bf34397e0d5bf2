// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): server values: the values the server
// fills in (the timestamp from the clock), and writes resolved against them.
package support;

import core.DataPath;
import core.MergeData;
import java.util.HashMap;
import java.util.Map;
import nodes.DataNode;

public final class ConsentRepository {
    private ConsentRepository() {}

    public static HashMap<String, Object> serverValues(Object clock) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("timestamp", System.currentTimeMillis());
        return values;
    }

    private static Object resolve(Object value, Map<String, Object> serverValues) {
        if (value instanceof Map && ((Map<?, ?>) value).containsKey(".sv")) {
            Object resolved = serverValues.get(String.valueOf(((Map<?, ?>) value).get(".sv")));
            return resolved != null ? resolved : value;
        }
        return value;
    }

    public static DataNode resolveNode(DataNode node, Object existing, Map<String, Object> serverValues) {
        return new DataNode(resolve(node.getValue(true), serverValues));
    }

    public static MergeData resolveMerge(MergeData merge, Object existing, DataPath path, Map<String, Object> serverValues) {
        MergeData resolved = new MergeData();
        for (Map.Entry<String, Object> entry : merge.values.entrySet()) {
            resolved.values.put(entry.getKey(), resolve(entry.getValue(), serverValues));
        }
        return resolved;
    }
}
