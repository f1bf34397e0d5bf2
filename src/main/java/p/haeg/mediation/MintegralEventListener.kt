package p.haeg.mediation

/** Told of what the SDK read of a Mintegral interstitial: its content, once collected. */
fun interface MintegralEventListener {
    fun onContentCollected(content: String)
}
