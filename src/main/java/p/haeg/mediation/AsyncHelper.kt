package p.haeg.mediation

/** Runs a look-up off the caller's thread, on the SDK's executor; the caller reads its outcome later. */
object AsyncHelper {

    /** Hands [block] to the executor and returns at once, with no value. */
    @JvmStatic
    fun run(block: () -> Any?): Any? {
        AdExecutor.getInstance().submit(AdTask { block() })
        return null
    }
}
