// Stand-in for the ad-quality SDK's internal class dl (not served): a(value) keeps the value it is handed.
// The steps app.dispatch2 defers (static below) hand it the referent or params; b keeps the fetch status and model.
package p.haeg.mediation

import java.lang.ref.WeakReference

class dl {
    @JvmField
    var value: Any? = null

    fun a(value: Any?) {
        this.value = value
    }

    companion object {
        /** The last fetch status and model handed to b. */
        @JvmField
        var status: o9_2? = null

        @JvmField
        var model: k_2? = null

        @JvmStatic fun v(handler: dl, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun x(handler: dl, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun w(handler: dl, payload: mn?, first: Boolean, second: Boolean, params: mn?) = handler.a(params)

        @JvmStatic
        fun b(flag: Boolean, params: mn?, status: o9_2?, message: String?, model: k_2?) {
            this.status = status
            this.model = model
        }
    }
}
