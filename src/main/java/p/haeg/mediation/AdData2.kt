package p.haeg.mediation

import java.lang.ref.WeakReference

/** Data a network handler extracted from a served ad, kept on the ad's params. */
interface AdData2<T> {
    /** The extracted data (a JSONObject for the JSON extractors); null when none was found. */
    fun getData(): T?

    /** The view the data was read from (a banner's), when the holder keeps one. */
    fun getView(): Any? = null

    /** The holder's form of "no data"; null when it has none. */
    fun getNullData(): NullAdData? = null

    /** Reads the data out of the banner (its view) the reference holds. */
    fun loadBanner(ref: WeakReference<Any>) {}

    fun release() {}
}
