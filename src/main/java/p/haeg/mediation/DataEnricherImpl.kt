/*
 * Passes every enrichment request and its callback on to one AdDataEnricher that this instance
 * owns.
 */
package p.haeg.mediation

class DataEnricherImpl : DataEnricher {
    private val adDataEnricher = AdDataEnricher()

    override fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        adDataEnricher.enrichData(params, dataEnricherCallback)
    }
}
