// Stand-in for the Pangle SDK (not served by Maven Central): the global preload setting; mode 2 makes
// every preload model use its second video source.
package config;

public final class PreloadConfig {
    public static volatile int mode = 0;

    private PreloadConfig() {
    }
}
