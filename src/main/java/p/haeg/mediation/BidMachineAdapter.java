/*
 * Describes the BidMachine network: it reports its SDK enum and version and checks for
 * io.bidmachine.BidMachine on the classpath by name.
 */
package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;

import io.bidmachine.BidMachine;

public final class BidMachineAdapter extends AdNetworkBase {
    public final AdSdk adSdk = AdSdk.BID_MACHINE;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String getAdapterVersion() {
        // Reads the version from the "VERSION" field of BidMachine through AdapterRegistry.
        return AdapterRegistry.INSTANCE.getVersionFromField(BidMachine.class, "VERSION");
    }

    @Override
    public boolean isSupported() {
        // Checks the class by name, so the check does not itself need the class to load.
        return SdkUtils.isClassAvailable("io.bidmachine.BidMachine");
    }
}
