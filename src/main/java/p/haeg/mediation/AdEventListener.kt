package p.haeg.mediation

/** Hears the verification of one ad; released with the ad's params. */
interface AdEventListener {
    fun release()
}
