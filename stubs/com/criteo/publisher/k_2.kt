// Stand-in for the Criteo publisher SDK (not served by Maven Central): the controller of a shown ad
// view. d() runs a task on the main thread; close() hides the ad view it controls.
package com.criteo.publisher

import android.os.Handler
import android.os.Looper
import android.view.View

class k_2(val adView: View?) {
    fun d(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }

    fun close() {
        adView?.visibility = View.GONE
    }
}
