// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): builds a transport's attributes from the existing ones.
package builders;

import java.util.HashMap;
import java.util.Map;

public class AttributesBuilder {
    private final Map<Object, Object> values = new HashMap<>();

    public AttributesBuilder(Map<Object, Object> base) { if (base != null) values.putAll(base); }

    public AttributesBuilder set(Object key, Object value) { values.put(key, value); return this; }

    public Map<Object, Object> build() { return new HashMap<>(values); }
}
