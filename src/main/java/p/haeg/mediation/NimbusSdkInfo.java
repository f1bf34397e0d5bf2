/*
 * Describes the Nimbus network: its AdSdk value, a version read through AdapterRegistry from the
 * "version" field of the Nimbus class, and support decided by whether that class can be found by
 * name.
 */
package p.haeg.mediation;

import com.adsbynimbus.Nimbus;
import com.appharbr.sdk.engine.AdSdk;

public final class NimbusSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.NIMBUS;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String getAdapterVersion() {
        return AdapterRegistry.INSTANCE.getVersionFromField(Nimbus.class, "version");
    }

    @Override
    public boolean isSupported() {
        return SdkUtils.isClassAvailable("com.adsbynimbus.Nimbus");
    }
}
