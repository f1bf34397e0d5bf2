package gating

import ads.admob.BlockNotifier
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import logging.LogQueue

/**
 * The ads manager's listener for the ad-quality check: a blocked ad is logged, as an interstitial (kind 1) or a
 * banner (other kinds).
 */
class LoadGate(val kind: Int) : AHListener {
    override fun onAdBlocked(ad: Any?, unitId: String?, adFormat: AdFormat, reasons: Array<AdBlockReason>) {
        val executor = LogQueue.executor ?: return
        val listeners = ArrayList<Any?>(LogQueue.listeners)
        if (listeners.isNotEmpty()) {
            executor.execute(BlockNotifier(listeners, unitId, reasons.size, if (kind == 1) 0 else 1))
        }
    }
}
