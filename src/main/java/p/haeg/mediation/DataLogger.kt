package p.haeg.mediation

/** An enricher that logs the ad's tag and HTML and hands them on as they are (not decoded). */
class DataLogger : DataEnricher {

    override fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        log(params.getTagData())
        log(params.getHtmlData())
        dataEnricherCallback.onDataEnriched(mapOf(DataType.TAG to params.getTagData(), DataType.HTML to params.getHtmlData()))
    }

    companion object {
        @JvmStatic
        fun log(data: String?) {
            if (!data.isNullOrEmpty()) ErrorLogger.log("ad data (${data.length} chars): ${data.take(200)}")
        }
    }
}
