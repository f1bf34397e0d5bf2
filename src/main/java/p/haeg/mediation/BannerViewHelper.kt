package p.haeg.mediation

/** The AppLovin banner's enricher: the tag and HTML its data holder read, handed on as they are. */
class BannerViewHelper : DataEnricher {

    override fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        dataEnricherCallback.onDataEnriched(mapOf(DataType.TAG to params.getTagData(), DataType.HTML to params.getHtmlData()))
    }
}
