package p.haeg.mediation

/** Reads the parts of an ad's data (tag, HTML) out of [AdParams] and hands them to the callback. */
interface DataEnricher {
    fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback)
}
