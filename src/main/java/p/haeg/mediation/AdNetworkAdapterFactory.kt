/*
 * Picks the adapter for a network: AlternativeFlowAdapter when the params report an alternative
 * flow, otherwise DefaultFlowAdapter.
 */
package p.haeg.mediation

internal class AdNetworkAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): BaseAdAdapter {

        return if(adNetworkParams.isAlternativeFlow()) {
            AlternativeFlowAdapter(adNetworkParams)
        } else {
            DefaultFlowAdapter(adNetworkParams)
        }
    }

}
