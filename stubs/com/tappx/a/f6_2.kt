// Stand-in for the Tappx SDK's privacy consent view as the shrunk build names it (not served by
// Maven Central): c(view) gives its consent controller (g() accepts, f() rejects), b(view) closes
// it, d(view) gives its context, a(view) the view itself, whose close button setCloseEnabled turns on or off.
package com.tappx.a

import android.content.Context

class f6_2(private val context: Context, private val onClose: () -> Unit) {
    private val controller = Controller()
    var closeEnabled = false
        private set

    fun setCloseEnabled(enabled: Boolean) {
        closeEnabled = enabled
    }

    class Controller {
        var accepted: Boolean? = null
            private set

        fun g() {
            accepted = true
        }

        fun f() {
            accepted = false
        }
    }

    companion object {
        @JvmStatic
        fun a(view: f6_2): f6_2 = view

        @JvmStatic
        fun c(view: f6_2): Controller = view.controller

        @JvmStatic
        fun b(view: f6_2) {
            view.onClose()
        }

        @JvmStatic
        fun d(view: f6_2): Context = view.context
    }
}
