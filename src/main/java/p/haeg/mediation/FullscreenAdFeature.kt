package p.haeg.mediation

/** A feature of a full-screen ad, released with the ad's handler. */
interface FullscreenAdFeature {
    fun releaseResources()
}
