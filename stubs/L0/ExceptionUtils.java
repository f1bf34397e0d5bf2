// Stand-in for a shrunk collection helper: the exception for an element where none may be.
package L0;

import java.util.Iterator;

public final class ExceptionUtils {
    private ExceptionUtils() {}

    public static RuntimeException unexpectedElement(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
