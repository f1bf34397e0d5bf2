package com.appharbr.sdk.engine.adnetworks.inappbidding

import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * A bid source the publisher runs itself, handed along with the ad it produced: gives the bid
 * object of each header-bidding SDK for a format and mediation ad unit, null when it has none.
 */
interface InAppBidding {
    fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String): Any?
    fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String): Any?
    fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String): Any?
}
