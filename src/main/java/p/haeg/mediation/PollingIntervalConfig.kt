package p.haeg.mediation

/** A format config that also sets how its poller spaces and repeats its looks. */
interface PollingIntervalConfig {
    fun getMinInterval(): Int
    fun getMaxInterval(): Int
    fun getRetryCount(): Int
}
