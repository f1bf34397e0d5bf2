package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Finds a network's own ad object inside the ad object a mediator hands over (its adapter keeps the
 * network's ad in a field): the first object, field by field and at most [MAX_DEPTH] levels down,
 * whose class is in the network SDK's package. Null when there is none.
 */
object AdObjectExtractor {

    private const val MAX_DEPTH = 3

    /** The root package of each network SDK whose ads a mediator may wrap. */
    private val sdkPackages = mapOf(
        AdSdk.ADCOLONY to "com.adcolony.sdk",
        AdSdk.BID_MACHINE to "io.bidmachine",
        AdSdk.BIGO_ADS to "sg.bigo.ads",
        AdSdk.CHARTBOOST to "com.chartboost.sdk",
        AdSdk.FACEBOOK to "com.facebook.ads",
        AdSdk.FYBER to "com.fyber.inneractive.sdk",
        AdSdk.INMOBI to "com.inmobi.ads",
        AdSdk.MINTEGRAL to "com.mbridge.msdk",
        AdSdk.MOLOCO to "com.moloco.sdk",
        AdSdk.MYTARGET to "com.my.target",
        AdSdk.OPEN_WRAP_DFP to "com.pubmatic.sdk",
        AdSdk.PANGLE to "com.bytedance.sdk.openadsdk",
        AdSdk.PREBID to "org.prebid.mobile",
        AdSdk.VUNGLE to "com.vungle.ads",
        AdSdk.YANDEX to "com.yandex.mobile.ads",
    )

    /** The network is the one [cacheType] is named after. */
    @JvmStatic
    fun extract(container: Any?, format: AdFormat, cacheType: AdCacheType): Any? {
        val sdk = sdkPackages.keys.firstOrNull { cacheType.name.startsWith(it.name.substringBefore("_ADS")) }
        return sdk?.let { extract(container, format, it) }
    }

    @JvmStatic
    fun extract(container: Any?, format: AdFormat, sdk: AdSdk): Any? {
        val prefix = sdkPackages[sdk] ?: return null
        if (container == null) return null
        return search(container, "$prefix.", 0, IdentityHashMap())
    }

    private fun search(obj: Any, prefix: String, depth: Int, seen: IdentityHashMap<Any, Unit>): Any? {
        if (obj.javaClass.name.startsWith(prefix)) return obj
        if (depth >= MAX_DEPTH || seen.put(obj, Unit) != null || obj.javaClass.isArray) return null
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java && !type.name.startsWith("java.") && !type.name.startsWith("android.")) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                val value = runCatching { field.isAccessible = true; field.get(obj) }.getOrNull() ?: continue
                search(value, prefix, depth + 1, seen)?.let { return it }
            }
            type = type.superclass
        }
        return null
    }
}
