/*
 * Describes the Moloco network: its AdSdk value, a version read through AdapterRegistry from the
 * SDK_VERSION_NAME field of Moloco's BuildConfig, and support decided by whether that BuildConfig
 * class can be found by name.
 */
package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;
import com.moloco.sdk.BuildConfig;

public final class MolocoSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.MOLOCO;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String getAdapterVersion() {
        return AdapterRegistry.INSTANCE.getVersionFromField(BuildConfig.class, "SDK_VERSION_NAME");
    }

    @Override
    public boolean isSupported() {
        return SdkUtils.isClassAvailable("com.moloco.sdk.BuildConfig");
    }
}
