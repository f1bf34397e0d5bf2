// Stand-in for the Criteo publisher SDK (not served by Maven Central): the holder of the device's web user agent;
// a() gives it once known.
package app.cache;

import java.util.function.Supplier;

public final class i_2 {
    private final Supplier<String> userAgent;

    public i_2(Supplier<String> userAgent) {
        this.userAgent = userAgent;
    }

    public Supplier<String> a() {
        return userAgent;
    }
}
