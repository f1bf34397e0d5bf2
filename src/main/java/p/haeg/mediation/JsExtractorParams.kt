/*
 * Bundles what a JS extractor needs. That is the scope and the two dispatchers it runs on, the
 * source object held weakly, the target class and function name, and an optional WebView hook.
 */
package p.haeg.mediation

import android.webkit.WebView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import java.lang.ref.WeakReference

class JsExtractorParams(
    val coroutineScope: CoroutineScope,
    val extractorDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val reflectionId: AdCacheType,
    val from: WeakReference<Any>,
    val index: Int,
    val jsWrapperFlow: JsWrapperFlow,
    val adNetworkClass: Class<*>,
    val functionName: String,
    val dispatchHook: ((WebView) -> Unit)?
) {
    /**
     * This convenience constructor runs both extraction and callbacks on Dispatchers.Default and
     * wraps from in a WeakReference, so these params never keep it from being collected. It leaves
     * the hook null unless one is given.
     */
    constructor(
        coroutineScope: CoroutineScope,
        reflectionId: AdCacheType,
        from: Any,
        index: Int,
        jsWrapperFlow: JsWrapperFlow,
        adNetworkClass: Class<*>,
        functionName: String,
        dispatchHook: ((WebView) -> Unit)? = null
    ) : this(
        coroutineScope = coroutineScope,
        extractorDispatcher = Dispatchers.Default,
        callbackDispatcher = Dispatchers.Default,
        reflectionId = reflectionId,
        from = WeakReference(from),
        index = index,
        jsWrapperFlow = jsWrapperFlow,
        adNetworkClass = adNetworkClass,
        functionName = functionName,
        dispatchHook = dispatchHook

    )
}
