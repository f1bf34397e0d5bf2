// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder result as the shrunk build names it (the served
// library keeps it package-private): the object and value encoders by class, the fallback and whether nulls are skipped.
package json;

import java.util.HashMap;
import java.util.Map;

public class JsonEncoderConfig {
    public final Map<Class<?>, Object> encoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallback;
    public boolean skipNulls;
}
