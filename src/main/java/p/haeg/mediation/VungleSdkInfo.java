/*
 * Describes the Vungle network. It reports its SDK id, reads the adapter version from F_2's
 * VERSION_NAME field, and counts as supported only when SdkUtils finds the VungleAds class.
 */
package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;
import com.vungle.ads.F_2;

public final class VungleSdkInfo extends AdNetworkBase {

    public final AdSdk sdk = AdSdk.VUNGLE;

    @Override
    public AdSdk getSdk() {
        return this.sdk;
    }

    @Override
    public String getAdapterVersion() {
        return AdapterRegistry.INSTANCE.getVersionFromField(F_2.class, "VERSION_NAME");
    }

    @Override
    public boolean isSupported() {
        return SdkUtils.isClassAvailable("com.vungle.ads.VungleAds");

    }
}
