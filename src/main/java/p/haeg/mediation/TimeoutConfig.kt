package p.haeg.mediation

/** How long (seconds) a format's ad may take to load, to be displayed once shown, and to report a click. */
interface TimeoutConfig {
    fun getLoadTimeout(): Int
    fun getDisplayTimeout(): Int
    fun getClickTimeout(): Int
}
