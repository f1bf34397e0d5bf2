/*
 * Reports the Bigo Ads SDK to the mediation layer: its AdSdk value, the SDK's version name, and
 * whether its main class is present.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

import sg.bigo.ads.BigoAdSdk

class BigoNetworkInfo() : AdNetworkBase() {
    private val adSdk = AdSdk.BIGO_ADS

    override fun getSdk() = adSdk
    override fun getAdapterVersion(): String = BigoAdSdk.getSDKVersionName()
    override fun isSupported() = SdkUtils.isClassAvailable("sg.bigo.ads.BigoAdSdk")
}
