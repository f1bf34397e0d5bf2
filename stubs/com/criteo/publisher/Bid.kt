// Stand-in for the Criteo publisher SDK's bid (not served by Maven Central): its price and, per ad format, the
// display URL; a(format) hands the URL out once.
package com.criteo.publisher

import formats.AdFormat

class Bid(val price: Double, displayUrls: Map<AdFormat, String>) {
    private val urls = HashMap(displayUrls)

    /** The bid a slot answers for an ad unit of the given format. */
    constructor(format: AdFormat, clock: Any?, slot: com.criteo.publisher.model.CdbResponseSlot) :
        this(slot.cpm, if (slot.h == null) emptyMap() else mapOf(format to slot.h))

    fun a(format: AdFormat): String? = synchronized(urls) { urls.remove(format) }
}

/** Answers a bid request; a null bid means no bid. */
fun interface BidResponseListener {
    fun onResponse(bid: Bid?)
}
