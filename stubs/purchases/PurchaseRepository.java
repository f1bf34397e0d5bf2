// Stand-in for a shrunk helper class the build files under this name: kotlinx-serialization's lookups of the
// serializers of a type's arguments and of a parametrized class (internal in Kotlin, so called here by their JVM
// names), and logValue, which writes a value to the log.
package purchases;

import android.util.Log;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

public final class PurchaseRepository {
    private PurchaseRepository() {}

    /** The serializers of [types] in order; null when one is missing and failOnMissing is false. */
    @SuppressWarnings("unchecked")
    public static List<KSerializer<Object>> serializersFor(SerializersModule module, List<?> types, boolean failOnMissing) {
        return SerializersKt.serializersForParameters(module, (List<? extends KType>) types, failOnMissing);
    }

    /** The serializer of [type] built from its arguments' serializers; null when the class has none. */
    public static KSerializer<?> parametrizedSerializer(KClass<Object> type, List<? extends KSerializer<Object>> serializers,
            Function0<? extends KClassifier> elementClassifier) {
        return SerializersKt.parametrizedSerializerOrNull(type, serializers, elementClassifier);
    }

    public static void logValue(int value) {
        Log.d("PurchaseRepository", String.valueOf(value));
    }
}
