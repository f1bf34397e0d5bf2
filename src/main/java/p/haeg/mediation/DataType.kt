package p.haeg.mediation

/** The parts of an ad's data an enricher reads: its tag, its HTML. */
enum class DataType {
    TAG,
    HTML
}
