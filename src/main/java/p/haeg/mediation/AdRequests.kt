package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** Builds the request that stands for a shown rewarded ad, from what its mediator knows of it. */
enum class AdRequests {
    DEFAULT;

    fun create(data: AdRequestData<*>): AdNetworkRequest =
        AdNetworkRequest(AdInfo2(data.adSdk, data.adRef.get(), AdFormat.REWARDED, data.adUnitId), null)
}
