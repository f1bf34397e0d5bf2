package p.haeg.mediation

/** Fyber rewarded's enricher: the VAST tag and HTML its data holder read, handed on as they are. */
class FyberRewardedDataEnricher : DataEnricher {

    override fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        dataEnricherCallback.onDataEnriched(mapOf(DataType.TAG to params.getTagData(), DataType.HTML to params.getHtmlData()))
    }
}
