// Stand-in for the ad-quality SDK's internal class au (not served): a(value) keeps the value it is handed; the
// steps the app's dispatchers defer (static below) hand it their task, answer or referent.
package p.haeg.mediation

import java.lang.ref.WeakReference

class au {
    @JvmField
    var value: Any? = null

    fun a(value: Any?) {
        this.value = value
    }

    companion object {
        @JvmStatic fun g(reference: WeakReference<*>?, handler: au, task: s4_2?) = handler.a(task)
        @JvmStatic fun s(reference: WeakReference<*>?, handler: au, task: s4_2?) = handler.a(task)
        @JvmStatic fun t(reference: WeakReference<*>?, handler: au, task: s4_2?) = handler.a(task)
        @JvmStatic fun f(reference: WeakReference<*>?, handler: au, task: s4_2?) = handler.a(task)
        @JvmStatic fun e(handler: au) = handler.a(null)
        @JvmStatic fun a(handler: au) = handler.a(null)
        @JvmStatic fun j(handler: au, task: s4_2?, reference: WeakReference<*>?, value: String?) = handler.a(value)
        @JvmStatic fun c(handler: au, task: s4_2?, value: String?) = handler.a(value)
        @JvmStatic fun l(handler: au, task: s4_2?, value: String?) = handler.a(value)
        @JvmStatic fun m(handler: au, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun d(handler: au, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun u(handler: au, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun r(handler: au, reference: WeakReference<*>?) = handler.a(reference?.get())
        @JvmStatic fun n(handler: au, flag: Boolean, reference: WeakReference<*>?, task: s4_2?) = handler.a(task)
        @JvmStatic fun k(handler: au, flag: Boolean, reference: WeakReference<*>?, task: s4_2?) = handler.a(task)
        @JvmStatic fun q(handler: au, reference: WeakReference<*>?, items: List<*>?, first: Boolean, second: Boolean, task: s4_2?) = handler.a(items)
        @JvmStatic fun h(handler: au, reference: WeakReference<*>?, items: List<*>?, first: Boolean, second: Boolean, task: s4_2?) = handler.a(items)
        @JvmStatic fun b(reference: WeakReference<*>?, items: List<*>?, handler: au, params: mn?, task: s4_2?, first: Boolean, second: Boolean) = handler.a(params)
        @JvmStatic fun i(reference: WeakReference<*>?, items: List<*>?, handler: au, params: mn?, task: s4_2?, first: Boolean, second: Boolean) = handler.a(params)

        /** The last fetch status and model handed to a(flag, params, status, message, model). */
        @JvmField
        var status: o9_2? = null

        @JvmField
        var model: k_2? = null

        @JvmStatic
        fun a(flag: Boolean, params: mn?, status: o9_2?, message: String?, model: k_2?) {
            this.status = status
            this.model = model
        }
    }
}
