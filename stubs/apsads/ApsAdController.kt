// Stand-in for the Amazon APS SDK's ApsAdController (not served by Maven Central): renders a won ad for its
// context; with no ad renderer here it keeps the last ad it was given.
package apsads

import android.content.Context
import apslisteners.ApsAdEventListener

class ApsAdController(private val context: Context, private val listener: ApsAdEventListener?) {
    var renderedAd: ApsAd? = null
        private set

    fun renderAd(ad: ApsAd) {
        renderedAd = ad
    }
}
