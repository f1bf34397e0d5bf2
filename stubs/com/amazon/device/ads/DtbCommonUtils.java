// Stand-in for the Amazon APS SDK's DtbCommonUtils (not served by Maven Central): string checks.
package com.amazon.device.ads;

public final class DtbCommonUtils {
    private DtbCommonUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
