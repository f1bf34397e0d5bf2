/*
 * Keeps, in one process-wide object, the ad SDK adapters found at runtime together with the config
 * JSON and enable-flag JSON they are read against. setConfig is the entry point: it clears earlier
 * state, stores both JSON objects, builds every candidate adapter and keeps those whose isReady
 * passes, keyed by AdSdk, then may print debug info. The other calls read that state: status,
 * version, config array and enabled flag per SDK. A mismatch listener receives the adapters with
 * VERSION_MISMATCH status. reset drops the listener, so it has to be set again after each
 * setConfig.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdapterMismatchListener
import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

internal object AdapterRegistry {

    private var mismatchListener: AdapterMismatchListener? = null
    /**
     * A concurrent map, because the getters are not synchronized and can read it while setConfig
     * refills it under its lock.
     */
    private val adapters: ConcurrentHashMap<AdSdk, AdNetworkBase> = ConcurrentHashMap()
    private var configJson: JSONObject? = null
    private var enabledFlagsJson: JSONObject? = null

    @Synchronized
    fun setConfig(
        sdkConfig: JSONObject?,
        configFlags: JSONObject?,
        shouldOpenDebugger: Boolean
    ): Boolean {
        // Clearing first leaves no adapter or listener from an earlier call; reset does not clear
        // enabledFlagsJson, but it is overwritten just below.
        reset()

        this.configJson = sdkConfig
        this.enabledFlagsJson = configFlags

        registerAdapters()
        logAdapterVersions()

        // Debug info is printed only when the caller asks for it, the SDK configuration is in
        // debug mode and AppHarbr is not used as direct mediation.
        if (shouldOpenDebugger) {
            if (isDebugMode() && !isDirectMediationIntegrated()) {
                AdNetworksDebugger.printDebugInfo(adapters)
            }
        }
        return true
    }

    /**
     * The array is keyed by the SDK's lower-case name; the result is null when there is no config
     * or no such array.
     */
    internal fun getAdapterJsonArray(adSdk: AdSdk): JSONArray? {
        return configJson?.optJSONArray(adSdk.getLowerCaseName())
    }

    fun getAdapterStatus(adSdk: AdSdk): AdapterStatus? {
        return adapters[adSdk]?.status
    }

    internal fun getAdapters(): ConcurrentHashMap<AdSdk, AdNetworkBase> {
        return adapters
    }

    /**
     * When IronSource was registered, LEVELPLAY gets a fresh LevelPlayNetworkInfo, which replaces
     * any LEVELPLAY entry from registerAdapters.
     */
    fun registerLevelPlayAlias() {
        if (adapters.containsKey(AdSdk.IRONSOURCE)) {
            adapters[AdSdk.LEVELPLAY] = LevelPlayNetworkInfo()
        }
    }

    /**
     * Does nothing without a listener. Otherwise the listener gets one AdapterInfo per
     * VERSION_MISMATCH adapter, keyed by SDK, with its version, the fixed string "2.25.0" and its
     * supported range. When no adapter mismatches, it gets an empty map.
     */
    fun reportVersionMismatches() {
        val listener = mismatchListener
        if (listener != null) {
            adapters.entries
                .filter { (_, adapterInfo) -> adapterInfo.status == AdapterStatus.VERSION_MISMATCH }
                .associate { (adSdk, baseAdapter) ->
                    adSdk to AdapterInfo(adSdk, baseAdapter.sdkVersion, "2.25.0", baseAdapter.sdkVersionRange)
                }.let { listener.onAdapterMismatchDone(it) }
        }
    }

    /**
     * False when no flags have been set or the SDK's lower-case key is missing.
     */
    fun isEnabled(adSdk: AdSdk) = enabledFlagsJson?.optBoolean(adSdk.getLowerCaseName(), false) ?: false

    /**
     * Each sdkVersion getter runs in its own runSafely, so one failing getter does not stop the
     * others; the values are not kept.
     */
    fun logAdapterVersions() {
        runSafely {
            for (entry in adapters.entries) {
                runSafely { entry.value.sdkVersion }
            }
        }
    }

    /**
     * An unregistered SDK, or an adapter with a null version, gives "0.0.0".
     */
    fun getAdapterVersion(adSdk: AdSdk): String {
        return adapters[adSdk]?.sdkVersion ?: "0.0.0"
    }

    fun getVersionFromField(clazz: Class<*>, fieldNameOfVersion: String): String {
        return VersionReader.getVersion(clazz, fieldNameOfVersion) ?: "0.0.0"
    }

    /**
     * Reports at once against the adapters already registered; the next setConfig clears this
     * listener through reset.
     */
    fun setMismatchListener(adapterMismatchListener: AdapterMismatchListener) {
        mismatchListener = adapterMismatchListener
        reportVersionMismatches()
    }

    /**
     * Only candidates whose isReady holds are stored, and a later candidate with the same AdSdk
     * replaces an earlier one. MAX and APPLOVIN share the AppLovinSdk and VERSION arguments and
     * differ only in their second argument.
     */
    fun registerAdapters() {
        listOf(
            AdMobNetworkInfo(),
            GamNetworkInfo(),
            AppodealNetwork(),
            BidMachineAdapter(),
            BigoNetworkInfo(),
            LevelPlayNetworkInfo(),
            MolocoSdkInfo(),
            NimbusSdkInfo(),
            VungleSdkInfo(),
            XmediatorSdkInfo(),
            SdkClassInfo(AdSdk.ADCOLONY, "com.adcolony.sdk.AdColony", "com.adcolony.sdk.AdColony", "getSDKVersion"),
            SdkClassInfo(AdSdk.AMAZON, "com.amazon.device.ads.AdRegistration", "com.amazon.device.ads.AdRegistration", "getVersion"),
            SdkClassInfo(AdSdk.APPLOVIN, "com.applovin.sdk.AppLovinSdk", "com.applovin.sdk.AppLovinSdk", "VERSION"),
            SdkClassInfo(AdSdk.MAX, "com.applovin.mediation.ads.MaxInterstitialAd", "com.applovin.sdk.AppLovinSdk", "VERSION"),
            SdkClassInfo(AdSdk.CHARTBOOST, "com.chartboost.sdk.Chartboost", "com.chartboost.sdk.Chartboost", "getSDKVersion"),
            SdkClassInfo(AdSdk.FACEBOOK, "com.facebook.ads.AudienceNetworkAds", "com.facebook.ads.BuildConfig", "VERSION_NAME"),
            SdkClassInfo(AdSdk.FYBER, "com.fyber.inneractive.sdk.external.InneractiveAdManager", "com.fyber.inneractive.sdk.external.InneractiveAdManager", "getVersion"),
            SdkClassInfo(AdSdk.INMOBI, "com.inmobi.sdk.InMobiSdk", "com.inmobi.sdk.InMobiSdk", "getVersion"),
            SdkClassInfo(AdSdk.IRONSOURCE, "com.ironsource.mediationsdk.IronSource", "com.ironsource.mediationsdk.utils.IronSourceUtils", "getSDKVersion"),
            SdkClassInfo(AdSdk.MINTEGRAL, "com.mbridge.msdk.out.MBConfiguration", "com.mbridge.msdk.out.MBConfiguration", "SDK_VERSION"),
            SdkClassInfo(AdSdk.MYTARGET, "com.my.target.common.MyTargetVersion", "com.my.target.common.MyTargetVersion", "VERSION"),
            SdkClassInfo(AdSdk.OPEN_WRAP_DFP, "com.pubmatic.sdk.openwrap.core.OpenWrapSDK", "com.pubmatic.sdk.openwrap.core.OpenWrapSDK", "getVersion"),
            SdkClassInfo(AdSdk.PANGLE, "com.bytedance.sdk.openadsdk.api.init.PAGSdk", "com.bytedance.sdk.openadsdk.api.init.PAGSdk", "getSDKVersion"),
            SdkClassInfo(AdSdk.PREBID, "org.prebid.mobile.PrebidMobile", "org.prebid.mobile.PrebidMobile", "SDK_VERSION"),
            SdkClassInfo(AdSdk.UNITY, "com.unity3d.ads.UnityAds", "com.unity3d.ads.UnityAds", "getVersion"),
            SdkClassInfo(AdSdk.YANDEX, "com.yandex.mobile.ads.common.MobileAds", "com.yandex.mobile.ads.common.MobileAds", "getLibraryVersion")
        )
            .filter { it.isReady() }
            .forEach { baseAdapter ->
                runSafely {
                    adapters[baseAdapter.getSdk()] = baseAdapter
                }
            }
        // Runs after the loop, because the LEVELPLAY alias depends on the IRONSOURCE entry just
        // stored.
        registerLevelPlayAlias()
    }

    /**
     * Comparing with true turns a null anywhere in the chain into false;
     * isDirectMediationIntegrated below does the same.
     */
    fun isDebugMode() = SdkConfigHolder.getConfiguration()?.c()?.isDebug == true

    fun isDirectMediationIntegrated() = AppHarbr.useAsDirectMediation()?.isMediationIntegrated == true

    fun reset() {
        mismatchListener = null
        configJson = null
        adapters.clear()
    }
}
