// Stand-in for the Facebook SDK's suggested-events feature set-up (SDK internal under a build-given name): start()
// turns the feature on, initialize() readies it once (the caller sets initialized first).
package features

import java.util.concurrent.atomic.AtomicBoolean

object FeatureInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    @Volatile
    var started = false

    @JvmField
    @Volatile
    var ready = false

    @JvmStatic
    fun start() {
        started = true
    }

    @JvmStatic
    fun initialize() {
        ready = true
    }
}
