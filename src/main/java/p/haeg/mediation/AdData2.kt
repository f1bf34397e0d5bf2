package p.haeg.mediation

/** Data a network handler extracted from a served ad, kept on the ad's params. */
interface AdData2<T> {
    /** The extracted data (a JSONObject for the JSON extractors); null when none was found. */
    fun getData(): T?

    /** The view the data was read from (a banner's), when the holder keeps one. */
    fun getView(): Any? = null
}
