/*
 * Describes the Appodeal network. It reports AdSdk.APPODEAL, is supported only when the Appodeal
 * SDK class is on the classpath, and reports adapter version "0".
 */
package p.haeg.mediation;

import com.appharbr.sdk.engine.AdSdk;

public final class AppodealNetwork extends AdNetworkBase {

    public final AdSdk appodeal = AdSdk.APPODEAL;

    @Override
    public AdSdk getSdk() {
        return appodeal;
    }

    @Override
    public boolean isSupported() {
        return SdkUtils.isClassAvailable("com.appodeal.ads.Appodeal");
    }

    @Override
    public String getAdapterVersion() {
        return "0";
    }
}
