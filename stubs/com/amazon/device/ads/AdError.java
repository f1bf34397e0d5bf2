// Stand-in for the Amazon APS SDK's AdError (not served by Maven Central): why a bid request failed, and the
// loader that made it.
package com.amazon.device.ads;

public class AdError {
    private final int code;
    private final String message;
    private final Object adLoader;

    public AdError(int code, String message, Object adLoader) {
        this.code = code;
        this.message = message;
        this.adLoader = adLoader;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Object getAdLoader() { return adLoader; }
}
