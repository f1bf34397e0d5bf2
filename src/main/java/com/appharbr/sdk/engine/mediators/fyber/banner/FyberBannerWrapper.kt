package com.appharbr.sdk.engine.mediators.fyber.banner

import android.content.Context
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdSpot

/**
 * The publisher's container view of one DT Exchange (Fyber) banner: the banner's ad spot is bound
 * into it; [adSpot] is the spot it shows, once one is filled.
 */
class FyberBannerWrapper(context: Context) : FrameLayout(context) {

    var adSpot: InneractiveAdSpot? = null
}
