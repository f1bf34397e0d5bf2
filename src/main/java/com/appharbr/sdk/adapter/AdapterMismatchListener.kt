/*
 * Receives adapter info per ad SDK when the mismatch check is done.
 */
package com.appharbr.sdk.adapter

import com.appharbr.sdk.engine.AdSdk
import p.haeg.mediation.AdapterInfo

fun interface AdapterMismatchListener {
    fun onAdapterMismatchDone(mismatches: Map<AdSdk, AdapterInfo>)
}
