// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// calls a billing client method found by reflection; a failed call gives null.
package billing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Dimension {
    private Dimension() {
    }

    public static Object invokeMethod(Class<?> clazz, Object obj, Method method, Object... args) {
        if (method == null) return null;
        try {
            return method.invoke(clazz.cast(obj), args);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            return null;
        }
    }
}
