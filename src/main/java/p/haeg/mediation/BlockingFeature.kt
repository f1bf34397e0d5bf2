package p.haeg.mediation

/**
 * A feature that follows an ad through its events (the full-screen time limit): [create] fills the
 * listeners its owner registers on the ad's event bus ([getEventsData]); [finish] tells the owner it
 * is done.
 */
abstract class BlockingFeature {

    private var onDone: (() -> Unit)? = null

    open fun create(onDoneCallback: () -> Unit): BlockingFeature? {
        onDone = onDoneCallback
        fillEventsData()
        return this
    }

    abstract fun fillEventsData()

    abstract fun getEventsData(): MutableList<BlockingListener<*>>

    abstract fun releaseResources()

    fun finish() {
        onDone?.let {
            onDone = null
            it()
        }
    }
}
