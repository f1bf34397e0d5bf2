// Stand-in for the Amazon APS SDK's device registration (not served by Maven Central): a() is its background
// registration job. Plain: there is no APS server to register with.
package com.amazon.device.ads;

public final class DtbDeviceRegistration {
    private DtbDeviceRegistration() {
    }

    public static void a() {
    }
}
