package p.haeg.mediation

import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Extraction work waiting for an ad's web content: [extract] looks for the ad's web view in the
 * params' object ([JsExtractorParams.index] levels down at most, the path kept per reflection id) on
 * the extractor dispatcher, and hands one found to the params' JS wrapper flow and hook on the
 * callback dispatcher. Work not done yet is dropped when the handler is released.
 */
class JsExtractorQueue {
    private val pending = ConcurrentLinkedQueue<Job>()

    fun extract(params: JsExtractorParams) {
        val job = params.coroutineScope.launch(params.extractorDispatcher) {
            val webView = ObjectSearcher.findInstance(params.reflectionId, WebView::class.java, params.from.get(), params.index)
                ?: return@launch
            withContext(params.callbackDispatcher) {
                params.jsWrapperFlow.registerWebView(webView)
                params.dispatchHook?.invoke(webView)
            }
        }
        pending.add(job)
        job.invokeOnCompletion { pending.remove(job) }
    }

    fun execute(params: JsExtractorParams) = extract(params)

    fun add(params: JsExtractorParams) = extract(params)

    fun release() {
        pending.forEach { it.cancel() }
        pending.clear()
    }
}
