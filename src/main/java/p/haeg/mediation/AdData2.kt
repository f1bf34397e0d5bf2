package p.haeg.mediation

/** Data a network handler extracted from a served ad, kept on the ad's params. */
open class AdData2<T>
