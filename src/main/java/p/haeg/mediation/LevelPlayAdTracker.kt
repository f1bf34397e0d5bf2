package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * The LevelPlay ad on screen, as the LevelPlay mediator adapter last saw it displayed (held
 * weakly), for the network handlers that look into it for the served network's data.
 */
class LevelPlayAdTracker private constructor() {

    @Volatile
    private var current: WeakReference<Any>? = null

    var currentAd: Any?
        get() = current?.get()
        set(value) {
            current = value?.let { WeakReference(it) }
        }

    companion object {
        private val instance = LevelPlayAdTracker()

        @JvmStatic
        fun getInstance(): LevelPlayAdTracker = instance
    }
}
