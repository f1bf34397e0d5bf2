// Stand-in for an ad network SDK's posted ad event as the shrunk build names it (the SDK is not served): code
// clicked 0, closed 1, error 2, failed load 3, loaded 4, open 5, impression 6, video completed 7.
package adevents

class AdEventTask(
    private val forwarder: AdEventForwarder,
    private val ad: AdSource,
    private val code: Int,
) : Runnable {
    override fun run() {
        val show = forwarder.showListener
        val load = forwarder.loadListener
        when (code) {
            0 -> show?.onAdClicked(ad)
            1 -> show?.onAdClosed(ad)
            2 -> show?.onAdError(ad)
            3 -> load?.onAdFailedToLoad(ad)
            4 -> load?.onAdLoaded(ad)
            5 -> show?.onAdOpen(ad)
            6 -> show?.onImpressionFired(ad)
            7 -> show?.onVideoCompleted(ad)
        }
    }
}
