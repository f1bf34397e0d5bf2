package p.haeg.mediation

/**
 * What a network handler knows of its network: the activity classes its SDK shows full-screen ads
 * in. Paused while the ad is hidden, released with the handler.
 */
class AdNetworkConfig5(private val details: Details?) {

    open class Details(private val activityClassNames: List<String>) {
        fun getActivityClassNames(): List<String> = activityClassNames
    }

    var isPaused = false
        private set
    var isClosed = false
        private set
    private var released = false

    fun getDetails(): Details? = if (released) null else details

    fun pause() {
        isPaused = true
    }

    fun onAdClosed() {
        isClosed = true
    }

    fun release() {
        released = true
    }
}
