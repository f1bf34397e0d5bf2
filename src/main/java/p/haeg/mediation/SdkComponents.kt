package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** App-wide events (activities, consumed ads) that any ad's handler may follow. */
class GlobalEventBus {
    private val handlers = ConcurrentHashMap<BlockingEventType, CopyOnWriteArrayList<(Any?) -> Unit>>()
    private val keys = ConcurrentHashMap<Any, (Any?) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(type: BlockingEventType, handler: (T) -> Unit) {
        val wrapped = keys.getOrPut(handler) { { data: Any? -> handler(data as T) } }
        handlers.getOrPut(type) { CopyOnWriteArrayList() }.addIfAbsent(wrapped)
    }

    fun <T> unsubscribe(type: BlockingEventType, handler: (T) -> Unit) {
        val wrapped = keys[handler] ?: return
        handlers[type]?.remove(wrapped)
        if (handlers.values.none { wrapped in it }) keys.remove(handler, wrapped)
    }

    fun post(type: BlockingEventType, data: Any?) {
        handlers[type]?.forEach { runSafely { it(data) } }
    }
}

object SdkComponents {
    private val globalBus = GlobalEventBus()

    @JvmStatic
    fun globalEventBus(): GlobalEventBus = globalBus

    @JvmStatic
    fun featureConfig(): FeatureConfig = FeatureConfig
}

/** Which of the SDK's features apply to an ad, from the configuration. */
object FeatureConfig {
    /** The full-screen time limit configured for [format] (seconds); 0 for none. */
    @JvmStatic
    fun getTimeLimitSeconds(format: AdFormat): Long = SdkConfigHolder.getConfiguration()?.fullscreenTimeLimits?.get(format) ?: 0L

    /** The time limit applies to a full-screen format with a limit, served by a network the SDK supports. */
    @JvmStatic
    fun isEnabled(format: AdFormat, network: AdSdk): Boolean =
        format.isFullScreenFormat() && getTimeLimitSeconds(format) > 0 &&
            SdkConfigHolder.getConfiguration()?.supportedSdks?.let { network == AdSdk.NONE || network in it } != false
}

/** Whether a check result is one worth telling others about: a known state. */
object ResultChecker {
    @JvmStatic
    fun isValid(result: Any?): Boolean =
        result is com.appharbr.sdk.engine.AdResult && result.adStateResult != com.appharbr.sdk.engine.AdStateResult.UNKNOWN
}
