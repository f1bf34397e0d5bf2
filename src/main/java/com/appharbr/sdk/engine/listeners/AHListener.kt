package com.appharbr.sdk.engine.listeners

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.adformat.AdFormat

/** The publisher's callback: told when one of its ads is blocked. */
fun interface AHListener {
    fun onAdBlocked(ad: Any?, unitId: String?, adFormat: AdFormat, reasons: Array<AdBlockReason>)
}
