// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext as the shrunk build names it (the served library
// keeps it package-private): writes a value as JSON: null, numbers, booleans and strings as they are, maps as objects
// (null values left out when skipNulls), collections and arrays as arrays, anything else as its string form.
package json;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

public class JsonEncoderContext {
    public final JsonWriter writer;
    public final Map<Class<?>, Object> encoders;
    public final Map<Class<?>, Object> valueEncoders;
    public final Object fallback;
    public final boolean skipNulls;

    public JsonEncoderContext(Writer out, Map<Class<?>, Object> encoders, Map<Class<?>, Object> valueEncoders, Object fallback, boolean skipNulls) {
        this.writer = new JsonWriter(out);
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.skipNulls = skipNulls;
    }

    public JsonEncoderContext write(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && skipNulls) {
                    continue;
                }
                writer.name(String.valueOf(entry.getKey()));
                write(entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(item);
            }
            writer.endArray();
        } else if (value.getClass().isArray()) {
            writer.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                write(Array.get(value, i));
            }
            writer.endArray();
        } else {
            writer.value(value.toString());
        }
        return this;
    }

    public void close() throws IOException {
        writer.flush();
    }
}
