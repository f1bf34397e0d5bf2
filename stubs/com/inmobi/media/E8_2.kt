// Stand-in for the InMobi SDK (not served by Maven Central): a view controller whose click goes on to
// its listener; a(controller, view) handles the click.
package com.inmobi.media

import android.view.View

class E8_2(private val listener: View.OnClickListener?) {
    companion object {
        @JvmStatic
        fun a(controller: E8_2, view: View) {
            controller.listener?.onClick(view)
        }
    }
}
