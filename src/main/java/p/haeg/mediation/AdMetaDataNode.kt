package p.haeg.mediation

/** One network metadata object's reading: the kind of data it found and the data. */
class AdMetaDataNode(val dataKind: AdDataKind, val data: Any?)
