// Stand-in for the InMobi SDK (not served by Maven Central): the native ad container; a(owner, asset,
// view) takes a click on an asset's view and counts it.
package com.inmobi.media

import android.view.View

class d8_2 {
    var clicks = 0

    companion object {
        @JvmStatic
        fun a(owner: d8_2, asset: D7_2, view: View) {
            owner.clicks++
        }
    }
}
