package p.haeg.mediation

/** Data a network handler extracted from a served ad, kept on the ad's params. */
interface AdData2<T> {
    /** The extracted data (a JSONObject for the JSON extractors); null when none was found. */
    fun getData(): T?
}
