package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Where a served Unity rewarded ad stands for its handler (MaxAdNetworkAdapter): the adapter built
 * for it from what its data reader found, and, for a bidding ad, the ad unit to resolve it under again.
 */
internal interface AdapterState {
    fun create(adNetworkParams: AdNetworkParams): AdAdapter?

    fun getNextAdUnitId(): String?

    fun shouldRetry(): Boolean

    fun release()
}

/**
 * Reads the served ad (the loaded ad object, else the mediator's view) and builds the Unity rewarded
 * adapter for its creative: VAST video with its player, any other with Unity's JSON player data. A
 * bidding ad gets none here: it is resolved again under its identifier.
 */
internal class DefaultAdapterState : AdapterState {

    private var reader: BaseDataAdapter<Any>? = null

    override fun create(adNetworkParams: AdNetworkParams): AdAdapter? {
        val dataReader = InterstitialAdapter(AdFormat.REWARDED)
        reader = dataReader
        dataReader.getPayload(WeakReference(if (adNetworkParams.isLoaded) adNetworkParams.adObject else adNetworkParams.adView))
        if (shouldRetry()) return null
        adNetworkParams.setAdRef(dataReader)
        return when (dataReader.getFormat()) {
            AdResponseType.VAST -> UnityRewardedAdapter2(adNetworkParams)
            else -> UnityRewardedAdapter(adNetworkParams)
        }
    }

    override fun getNextAdUnitId(): String? = reader?.getIdentifier()

    override fun shouldRetry(): Boolean = reader?.isBidding ?: false

    override fun release() {
        reader?.destroy()
        reader = null
    }
}
