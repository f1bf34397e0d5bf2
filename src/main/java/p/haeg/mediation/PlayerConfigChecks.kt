package p.haeg.mediation

/** Whether the SDK may change an ad's player (set it quiet): on unless turned off. */
object PlayerConfigChecks {

    @Volatile
    @JvmStatic
    var enabled: Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
