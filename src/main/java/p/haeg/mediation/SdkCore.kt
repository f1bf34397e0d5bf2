package p.haeg.mediation

import android.content.Context
import android.content.SharedPreferences
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.AppHarbr
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SDK's configuration. Its server is not here, so it holds the defaults the code implies:
 * every network switched on, no version ranges (so versions read as mismatched), no blocking rules.
 */
class SdkConfiguration(
    val sdkConfig: JSONObject = JSONObject(),
    val enabledFlags: JSONObject = JSONObject().apply { AdSdk.entries.forEach { put(it.getLowerCaseName(), true) } },
    val blockingRules: JSONArray = JSONArray(),
    /** The ad units the configuration lists per network and format; none without the server's. */
    val adUnitsPerSdk: Map<AdSdk, Map<AdFormat, List<String>>> = emptyMap(),
    /** Each network's ad-format sections ("banner", "interstitial", ...), by network key; none by default. */
    val adNetworksDetails: JSONObject = JSONObject(),
    /** The networks whose ads the SDK may resolve: all of them by default. */
    val supportedSdks: List<AdSdk> = AdSdk.entries.filter { it != AdSdk.NONE },
    /** Check a ready full-screen ad shortly after it is ready, not only when it is shown: off by default. */
    val verificationDelayed: Boolean = false,
    private val debug: DebugConfig = DebugConfig(isDebug = false, blockAll = false),
    /** Text that marks an ad's markup as rendered by another SDK, and that SDK's class: none by default. */
    val sdkClasses: Map<String, String> = emptyMap(),
    /** How long (seconds) a full-screen ad of each format may stay shown before it is force-closed: no limit by default. */
    val fullscreenTimeLimits: Map<AdFormat, Long> = emptyMap(),
) {
    fun c(): DebugConfig = debug
}

class DebugConfig(val isDebug: Boolean, val blockAll: Boolean)

object SdkConfigHolder {
    @Volatile
    private var configuration: SdkConfiguration? = null

    @JvmStatic
    fun getConfiguration(): SdkConfiguration? = configuration

    @JvmStatic
    fun setConfiguration(config: SdkConfiguration?) {
        configuration = config
    }

    @JvmStatic
    fun isVerificationDelayed(): Boolean = configuration?.verificationDelayed == true
}

object DebugSettings {
    @JvmStatic
    fun isDebugWithBlockAll(): Boolean = SdkConfigHolder.getConfiguration()?.c()?.blockAll == true
}

object ApiKeyStore {
    @Volatile
    private var key: String = ""

    @JvmStatic
    fun apiKey(): String = key

    @JvmStatic
    fun setApiKey(apiKey: String) {
        key = apiKey
    }
}

object SdkCore {
    @JvmStatic
    fun preferences(): SdkPreferences =
        SdkPreferences(AppHarbr.getContext()!!.getSharedPreferences("appharbr", Context.MODE_PRIVATE))
}

class SdkPreferences(private val prefs: SharedPreferences) {
    fun readString(key: String, default: String): String = prefs.getString(key, default) ?: default
    fun read(key: String): Any? = prefs.all[key]
}
