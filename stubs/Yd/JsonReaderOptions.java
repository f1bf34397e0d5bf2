// Stand-in for a shrunk library class: a value loaded once on another thread; load() reads it.
package Yd;

import java.util.concurrent.Callable;

public class JsonReaderOptions {
    public volatile Object value;
    private final Callable<Object> loader;

    public JsonReaderOptions(Callable<Object> loader) { this.loader = loader; }

    public Object load() {
        try {
            return loader.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
