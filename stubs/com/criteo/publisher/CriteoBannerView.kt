// Stand-in for the Criteo publisher SDK's banner view (not served by Maven Central): the container of a banner
// web view, for its ad unit.
package com.criteo.publisher

import android.content.Context
import android.widget.FrameLayout
import com.criteo.publisher.model.BannerAdUnit

class CriteoBannerView(context: Context, @JvmField val bannerAdUnit: BannerAdUnit?) : FrameLayout(context)
