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
        VersionReader.getVersion("com.ironsource.mediationsdk.utils.IronSourceUtils", "getSDKVersion") ?: "0.0.0"
    override fun isSupported() = SdkUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource")
}

/**
 * A network known by the class its SDK ships ([presenceClass]) and the static field or no-argument
 * method that gives its version; both are looked up by name, so the SDK may be absent.
 */
internal class SdkClassInfo(
    private val adSdk: AdSdk,
    private val presenceClass: String,
    private val versionClass: String,
    private val versionMember: String
) : AdNetworkBase() {
    override fun getSdk() = adSdk
    override fun getAdapterVersion(): String = VersionReader.getVersion(versionClass, versionMember) ?: "0.0.0"
    override fun isSupported() = SdkUtils.isClassAvailable(presenceClass)
}
