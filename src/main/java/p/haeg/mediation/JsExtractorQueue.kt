package p.haeg.mediation

import java.util.concurrent.ConcurrentLinkedQueue

/** Extraction work waiting for an ad's web content; dropped when the handler is released. */
class JsExtractorQueue {
    private val pending = ConcurrentLinkedQueue<Runnable>()

    fun release() {
        pending.clear()
    }
}
