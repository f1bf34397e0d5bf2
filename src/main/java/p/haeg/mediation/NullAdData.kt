package p.haeg.mediation

/** An extractor's data when it found none, for the extractors that tell "nothing" from "not read yet". */
object NullAdData
