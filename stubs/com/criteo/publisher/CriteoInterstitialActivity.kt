// Stand-in for the Criteo publisher SDK (not served by Maven Central): the activity that shows an
// interstitial; a(clicked) closes it.
package com.criteo.publisher

import android.app.Activity

class CriteoInterstitialActivity : Activity() {
    fun a(clicked: Boolean) {
        finish()
    }
}
