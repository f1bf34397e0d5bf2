package p.haeg.mediation

import com.fyber.inneractive.sdk.external.InneractiveAdSpot

/**
 * A Fyber ad as the factories hand it to its adapter (the params' ad data): its metadata, whose
 * Inneractive ad spot holds the served content.
 */
class FyberAdReference(val metaData: FyberAdMetaData) : AdData2<InneractiveAdSpot> {

    override fun getData(): InneractiveAdSpot? = metaData.getAdSpot()

    override fun release() {
        metaData.loadedAd.clear()
    }
}
