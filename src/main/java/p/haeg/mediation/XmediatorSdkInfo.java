/*
 * Describes the XMediator network with a fixed adapter version string, and decides support by
 * whether the XMediator core BuildConfig class can be found by name.
 */
package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;

public final class XmediatorSdkInfo extends AdNetworkBase {

    public final AdSdk adSdk = AdSdk.XMEDIATOR;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String getAdapterVersion() {
        return "1.3.0";
    }

    @Override
    public boolean isSupported() {
        return SdkUtils.isClassAvailable("com.etermax.xmediator.core.BuildConfig");
    }
}
