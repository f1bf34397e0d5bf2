package p.haeg.mediation

/** Receives an enricher's result: each part of the ad's data it read, decoded (null where the ad had none). */
fun interface DataEnricherCallback {
    fun onDataEnriched(data: Map<DataType, String?>)
}
