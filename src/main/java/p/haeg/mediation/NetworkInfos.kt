package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.google.android.gms.ads.MobileAds

/** AdMob ads come through Google Mobile Ads; it is there when its MobileAds class is. */
internal class AdMobNetworkInfo : AdNetworkBase() {
    override fun getSdk() = AdSdk.ADMOB
    override fun getAdapterVersion(): String = MobileAds.getVersion().toString()
    override fun isSupported() = SdkUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")
}

/** Google Ad Manager is served by the same Google Mobile Ads SDK as AdMob. */
internal class GamNetworkInfo : AdNetworkBase() {
    override fun getSdk() = AdSdk.GAM
    override fun getAdapterVersion(): String = MobileAds.getVersion().toString()
    override fun isSupported() = SdkUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")
}

/** LevelPlay is the IronSource mediation SDK; its version is read by name so the SDK may be absent. */
internal class LevelPlayNetworkInfo : AdNetworkBase() {
    override fun getSdk() = AdSdk.LEVELPLAY
    override fun getAdapterVersion(): String =
        Class.forName("com.ironsource.mediationsdk.utils.IronSourceUtils").getMethod("getSDKVersion").invoke(null) as String
    override fun isSupported() = SdkUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource")
}
