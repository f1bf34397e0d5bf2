package com.appharbr.sdk.engine.mediators.adcolony.banner

import android.view.ViewGroup
import com.adcolony.sdk.AdColonyAdView

/**
 * The publisher's handle on one AdColony banner slot: the container the banner shows in, and the
 * ad view AdColony filled it with.
 */
class AdColonyBannerWrapper(val container: ViewGroup) {

    var adColonyAdView: AdColonyAdView? = null
}
