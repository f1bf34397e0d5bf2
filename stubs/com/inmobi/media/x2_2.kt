// Stand-in for the InMobi SDK (not served by Maven Central): a closable ad view; a(container, view)
// closes it on a click.
package com.inmobi.media

import android.view.View

class x2_2(private val adView: View?) {
    companion object {
        @JvmStatic
        fun a(container: x2_2, view: View) {
            container.adView?.visibility = View.GONE
        }
    }
}
